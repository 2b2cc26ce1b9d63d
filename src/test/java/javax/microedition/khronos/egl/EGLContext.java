package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/** Test-only replacement of android-all's class, whose native EGL the host lacks: a pure-Java EGL10 reporting one GLES2 config. */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
        if (method.getName().equals("eglChooseConfig") && args[4] != null) ((int[]) args[4])[0] = 1;
        return method.getReturnType() == boolean.class ? Boolean.TRUE : method.getReturnType() == int.class ? 0 : null;
    });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
