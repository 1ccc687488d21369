// Stand-in for the app's own backend server (the JSON API behind FCApp.FC_MEMBER_ELB and
// FC_SSL_ELB, the S3 image storage and the notices page), which can't be had: the JDK's HTTP server
// on loopback, with all data kept in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class BackendServer {
    /** The port that the app's default setting ("fc.server.url") points at. */
    public static final int DEFAULT_PORT = 18080;

    /** Leaves out null members: the app reads a missing key and a null alike, and Jackson readers take null as text. */
    private static final Gson JSON = new Gson();

    private final HttpServer mHttpServer;
    private final Store mStore = new Store();
    private final Map<String, Route> mRoutes = new HashMap<>();

    interface Route {
        void handle(Call call) throws Exception;
    }

    private BackendServer(int port) throws IOException {
        MemberPaths.register(mRoutes);
        GroupPaths.register(mRoutes);
        ArticlePaths.register(mRoutes);
        ChatPaths.register(mRoutes);
        EventPaths.register(mRoutes);
        FeedPaths.register(mRoutes);
        BoardPaths.register(mRoutes);
        LessonPaths.register(mRoutes);
        PurchasePaths.register(mRoutes);
        ImagePaths.register(mRoutes);
        loadEmoticonCatalogue();
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttpServer.createContext("/", this::serve);
        mHttpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        mHttpServer.start();
    }

    /** Starts the stand-in on loopback; port 0 takes any free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to start the backend stand-in on port " + port, e);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mHttpServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mHttpServer.stop(0);
    }

    /** The verification code last "sent by SMS" to a phone number (phone_ids/pre_verify). */
    public String getVerifyCode(String phoneNum) {
        synchronized (mStore) {
            return mStore.verifyCodes.get(phoneNum);
        }
    }

    /** For tests: a copy of the member record of a phone number (members/), or null. */
    public JsonObject getMemberRecord(String phoneNum) {
        synchronized (mStore) {
            JsonObject member = mStore.members.get(mStore.phoneToFcid.get(phoneNum));
            return member == null ? null : member.deepCopy();
        }
    }

    /** For tests: how many purchase items (purchase/) are stored for the member of a phone number. */
    public int getItemCount(String phoneNum) {
        synchronized (mStore) {
            String fcid = mStore.phoneToFcid.get(phoneNum);
            return fcid == null ? 0 : mStore.list("items/" + fcid).size() + mStore.list("today_items/" + fcid).size();
        }
    }

    /** For tests: copies of the chats (talks/send_msg) stored for the group of that name, oldest first. */
    public java.util.List<JsonObject> getGroupChats(String groupName) {
        synchronized (mStore) {
            java.util.List<JsonObject> chats = new java.util.ArrayList<>();
            JsonObject group = groupNamed(groupName);
            if (group != null) {
                for (JsonObject chat : mStore.list("chats/" + Store.str(group, "gid"))) {
                    chats.add(chat.deepCopy());
                }
            }
            return chats;
        }
    }

    /** For tests only: the stored group (as its JSON record) that has the given name, or null. */
    public String getGroupByName(String groupName) {
        synchronized (mStore) {
            JsonObject group = groupNamed(groupName);
            return group == null ? null : group.toString();
        }
    }

    private JsonObject groupNamed(String groupName) {
        for (JsonObject group : mStore.groups.values()) {
            if (groupName.equals(Store.str(group, "gn"))) {
                return group;
            }
        }
        return null;
    }

    /**
     * For tests only: runs a path's own handler as the member fcid (null before sign-up), as that
     * member's request would run it, and answers its reply; for what another member does.
     */
    public JsonObject request(String path, String fcid, String json) throws Exception {
        Call call = new Call(mStore, path, fcid, JsonParser.parseString(json).getAsJsonObject());
        synchronized (mStore) {
            mRoutes.get(path).handle(call);
        }
        return call.out.deepCopy();
    }

    /** For tests only: marks a member's (or with a group id, a group's) purchase as paid. */
    public void setPaid(String fcid, String groupId, boolean paid) {
        synchronized (mStore) {
            String key = fcid + "/" + (groupId == null ? "" : groupId);
            if (paid) {
                mStore.paid.add(key);
            } else {
                mStore.paid.remove(key);
            }
        }
    }

    /** For tests only: every record kept in the lists whose name starts with prefix ("articles/", "comments/" ...), as JSON. */
    public java.util.List<String> getRecords(String prefix) {
        java.util.List<String> records = new java.util.ArrayList<>();
        synchronized (mStore) {
            for (Map.Entry<String, java.util.List<JsonObject>> list : mStore.lists.entrySet()) {
                if (list.getKey().startsWith(prefix)) {
                    for (JsonObject record : list.getValue()) {
                        records.add(JSON.toJson(record));
                    }
                }
            }
        }
        return records;
    }

    /**
     * Adds one record of the server's own reference data, which no path of the app writes: kind
     * "interest1" or "interest2" (the interest catalogue: id, name, num, disp; an interest2 also
     * "it"), "informs" (notices: id, t, tt, c), "terms/{type}" (c), "emoticon_titles",
     * "emoticons/{etid}", "places" (addr, lat, lng) or "trip_categories".
     */
    public void addReferenceRecord(String kind, String json) {
        synchronized (mStore) {
            mStore.list(kind).add(JsonParser.parseString(json).getAsJsonObject());
        }
    }

    /**
     * The server's emoticon catalogue, shipped beside the stand-in (stubs/server/emoticons, read from
     * the project's root): catalogue.json holds the records by list ("emoticon_titles",
     * "emoticons/{etid}"), and each {id}.png (an emoticon, a set's tab icon, "0000" the favourites
     * tab) is served from the emoticon bucket. The app syncs the titles only when the catalogue's
     * version (eav) differs from its own, which starts at 0, so at least one set must exist.
     */
    private void loadEmoticonCatalogue() throws IOException {
        java.nio.file.Path folder = java.nio.file.Paths.get("stubs", "server", "emoticons");
        JsonObject catalogue = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                folder.resolve("catalogue.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> list : catalogue.entrySet()) {
            for (com.google.gson.JsonElement record : list.getValue().getAsJsonArray()) {
                mStore.list(list.getKey()).add(record.getAsJsonObject());
            }
        }
        try (java.nio.file.DirectoryStream<java.nio.file.Path> images = java.nio.file.Files.newDirectoryStream(folder, "*.png")) {
            for (java.nio.file.Path image : images) {
                mStore.objects.put("sm-tokyo-emoticon/" + image.getFileName(), java.nio.file.Files.readAllBytes(image));
            }
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening at " + server.getBaseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            // A request line starting "//" parses as an authority; it is part of the path here.
            String rawPath = (uri.getScheme() == null && uri.getRawAuthority() != null ? uri.getRawAuthority() : "")
                    + "/" + uri.getRawPath();
            rawPath = rawPath.replaceAll("/+", "/");
            if (rawPath.startsWith("/")) {
                rawPath = rawPath.substring(1);
            }
            String path = URLDecoder.decode(rawPath, "UTF-8");
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if ("POST".equals(method) && !path.isEmpty()) {
                servePost(exchange, path, body);
            } else if ("GET".equals(method) && path.startsWith("fc_informs/show_informs")) {
                String html;
                synchronized (mStore) {
                    html = MemberPaths.informsPage(mStore);
                }
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), false);
            } else {
                serveObject(exchange, method, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            exchange.close();
        }
    }

    /** POST {path}/{fcid}.json, or {path} alone when the app has no fcid yet. */
    private void servePost(HttpExchange exchange, String path, byte[] body) throws Exception {
        String fcid = null;
        int slash = path.lastIndexOf('/');
        if (path.endsWith(".json") && slash > 0 && path.indexOf('/') < slash) {
            fcid = path.substring(slash + 1, path.length() - ".json".length());
            path = path.substring(0, slash);
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject request = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        Route route = mRoutes.get(path);
        if (route == null) {
            send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8), false);
            return;
        }
        Call call = new Call(mStore, path, fcid, request);
        synchronized (mStore) {
            route.handle(call);
        }
        boolean gzip = "Y".equals(call.s("cp"));
        send(exchange, 200, "application/json; charset=utf-8", JSON.toJson(call.out).getBytes(StandardCharsets.UTF_8), gzip);
    }

    /** The image storage: PUT, GET and DELETE of {bucket}/{key}. */
    private void serveObject(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        byte[] data;
        String type;
        synchronized (mStore) {
            if ("PUT".equals(method)) {
                mStore.objects.put(path, body);
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                mStore.objectTypes.put(path, contentType == null ? "application/octet-stream" : contentType);
                data = new byte[0];
            } else if ("DELETE".equals(method)) {
                mStore.objects.remove(path);
                data = new byte[0];
            } else {
                // Uploads sent as JSON keep their key without the ".png" that image URLs add.
                if (!mStore.objects.containsKey(path) && path.endsWith(".png")) {
                    path = path.substring(0, path.length() - ".png".length());
                }
                data = mStore.objects.get(path);
            }
            type = mStore.objectTypes.getOrDefault(path, "image/png");
        }
        if (data == null) {
            send(exchange, 404, "text/plain", ("No object " + path).getBytes(StandardCharsets.UTF_8), false);
        } else {
            send(exchange, 200, type, data, false);
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int count;
        while ((count = input.read(chunk)) >= 0) {
            buffer.write(chunk, 0, count);
        }
        return buffer.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (GZIPOutputStream output = new GZIPOutputStream(buffer)) {
                output.write(data);
            }
            data = buffer.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(data);
            }
        }
    }
}
