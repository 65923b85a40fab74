/*
 * Holds a texture id and binds it, or id 0, to the external-OES target.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class TextureBinding {
    public final int textureId;

    public TextureBinding(int textureId) {
        this.textureId = textureId;
    }

    public void bind() {
        bindTexture(textureId);
    }

    public void unbind() {
        bindTexture(0);
    }

    public final void bindTexture(int textureId) {
        // Acts on the GL context current on the calling thread.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }
}
