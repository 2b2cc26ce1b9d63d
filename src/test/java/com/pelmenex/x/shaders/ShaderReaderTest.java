/*
 * Opens a real 64x64 LWJGL3 window so a GL context exists, and in create compiles a valid shader
 * pair with ShaderReader, then a pair whose fragment shader uses an undefined name. The
 * Lwjgl3Application constructor returns only after Gdx.app.exit ends its loop, so create stores
 * its findings in results and the assertions run afterwards.
 */
package com.pelmenex.x.shaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class ShaderReaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void compilesAValidPairAndThrowsOnABrokenOne() {
        final FileHandle vertex = shader("a.vert", "attribute vec4 a_position; void main() { gl_Position = a_position; }");
        final FileHandle fragment = shader("a.frag", "void main() { gl_FragColor = vec4(1.0); }");
        final FileHandle broken = shader("b.frag", "void main() { gl_FragColor = undefinedThing; }");
        final Object[] results = new Object[2];

        final Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.disableAudio(true);
        config.setWindowedMode(64, 64);
        new Lwjgl3Application(new ApplicationAdapter() {
            @Override
            public void create() {
                final ShaderReader reader = new ShaderReader();
                reader.setPrintWarnings(true);
                ShaderProgram.pedantic = true;
                final ShaderProgram program = reader.read(vertex, fragment);
                // True only if the pair compiled and ShaderProgram.pedantic, set to true above,
                // was false after read returned.
                results[0] = program.isCompiled() && !ShaderProgram.pedantic;
                program.dispose();
                try {
                    // If read does not throw here, results[1] stays null and the message check
                    // fails on "null".
                    reader.read(vertex, broken);
                } catch (GdxRuntimeException ex) {
                    results[1] = ex.getMessage();
                }
                Gdx.app.exit();
            }
        }, config);

        assertEquals(true, results[0]);
        // The message must name both file names and, per the next check, must not end right after
        // the colon.
        assertTrue(String.valueOf(results[1]), String.valueOf(results[1])
                .startsWith("Could not compile shader(vertex: a.vert, fragment: b.frag): "));
        assertFalse(String.valueOf(results[1]).endsWith(": "));
    }

    private FileHandle shader(String name, String source) {
        // writeString with append false replaces any earlier file of that name in the temporary
        // folder.
        final FileHandle file = new FileHandle(new File(dir.getRoot(), name));
        file.writeString(source, false);
        return file;
    }
}
