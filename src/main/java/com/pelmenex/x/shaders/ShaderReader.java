/*
 * Compiles a shader pair from two files, throwing with the compile log on failure and, when
 * warnings are enabled, tracing any log left by a successful compile.
 */
package com.pelmenex.x.shaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.pelmenex.x.debug.Log;

public class ShaderReader {

	private boolean printWarnings;
	
	public void setPrintWarnings(boolean bPrintWarnings){
		this.printWarnings = bPrintWarnings;
	}
	
	public boolean isPrintingWarnings(){
		return this.printWarnings;
	}
	
	public ShaderProgram read(FileHandle vertexFile, FileHandle fragmentFile){
		// This is a static flag, so it stays off for every ShaderProgram made later.
		ShaderProgram.pedantic = false;

		ShaderProgram shader = new ShaderProgram(vertexFile, fragmentFile);
		
		if(!shader.isCompiled()){
			// Freed here since the caller never gets this program.
			shader.dispose();
			throw new GdxRuntimeException("Could not compile shader(vertex: " + vertexFile.name() + ", fragment: "
					+fragmentFile.name() +"): " + shader.getLog());
		}
		
		if(printWarnings){
			if (shader.getLog().length() != 0){
				Log.trace(this, "Shader(vertext:",vertexFile.name() ,", fragment:", fragmentFile.name() ,")");
				Log.trace(this, shader.getLog());
			}
		}
		
		return shader;
	}

}
