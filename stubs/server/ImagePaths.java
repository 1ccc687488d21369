// Stand-in for the app's backend server (see BackendServer): image uploads sent as JSON
// (base64 "i" into bucket "b" under key "k"), stored with the objects that the S3/Amplify
// stand-ins PUT, and served back by GET {bucket}/{key}.
package server;

import java.util.Base64;
import java.util.Map;

final class ImagePaths {
    private ImagePaths() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("members/upload_image_to_s3", ImagePaths::upload);
        routes.put("fc_s3/upload_image_to_s3", ImagePaths::upload);
        // The storage client's pool id; the storage stand-ins need no credentials.
        routes.put("fc_s3/get_pi", c -> c.put("p", "backend-stand-in"));
    }

    private static void upload(Call c) {
        String key = c.s("b") + "/" + c.s("k");
        c.store.objects.put(key, Base64.getMimeDecoder().decode(c.s("i", "")));
        c.store.objectTypes.put(key, "image/png");
    }
}
