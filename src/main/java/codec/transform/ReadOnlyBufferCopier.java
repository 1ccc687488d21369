/*
 * Turns a GIF resource into its raw encoded bytes, unless the mode is 0, in which case the
 * resource passes through unchanged. The bytes come from the decoder behind the drawable's frame
 * loader. When a writable buffer's backing array exactly spans its data, that array is returned.
 * Otherwise the bytes are copied into a new array.
 */
package codec.transform;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifFrameLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Mode 0 (IDENTITY) returns the input untouched. Any other mode copies the GIF frame bytes into a
 * BytesResource.
 */
public final class ReadOnlyBufferCopier implements Transformer {
   /**
    * A shared instance for the pass-through case, so callers need not allocate one.
    */
   public static final ReadOnlyBufferCopier IDENTITY = new ReadOnlyBufferCopier(0);
   public final int mode;

   public ReadOnlyBufferCopier(int mode) {
      this.mode = mode;
   }

   public final Resource transform(Resource toTransform, Options options) {
      switch(this.mode) {
         case 0:
            return toTransform;
         default:
            // This throws ClassCastException if the resource does not wrap a GifDrawable.
            GifDrawable gifDrawable = (GifDrawable)toTransform.get();
            ByteBuffer buffer = ((GifFrameLoader)gifDrawable.state
               .content)
               .gifDecoder
               .getData()
               .asReadOnlyBuffer();
            AtomicReference persistence = ByteBufferUtil.BUFFER_REF;
            ByteBufferUtil.SafeArray arraySlice = null;
            // A read-only buffer reports no accessible array, so a slice is only built for a
            // writable heap buffer.
            if (!buffer.isReadOnly()) {
               if (buffer.hasArray()) {
                  byte[] array = buffer.array();
                  int arrayOffset = buffer.arrayOffset();
                  int limit = buffer.limit();
                  arraySlice = new ByteBufferUtil.SafeArray(array, arrayOffset, limit);
               }
            }

            byte[] data;
            // The array is only reused when the slice covers it exactly, for example offset 0 and
            // limit 512 on a 512-byte array.
            if (arraySlice != null && arraySlice.offset == 0 && arraySlice.limit == arraySlice.data.length) {
               data = buffer.array();
            } else {
               // The new view starts with the source's position, so it is reset to 0 to read the
               // bytes from the start. A buffer with limit 1024 yields a 1024-byte array.
               ByteBuffer bb = buffer.asReadOnlyBuffer();
               byte[] b = new byte[bb.limit()];
               bb.position(0);
               bb.get(b);
               data = b;
            }

            return (Resource)(new BytesResource(data));
      }
   }
}
