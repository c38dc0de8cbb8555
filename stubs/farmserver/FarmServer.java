// Stand-in for the farm's REST server, which can't be had here (what it does: the class comment below).
package farmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the farm's REST server: one HTTPS
 * server on 127.0.0.1 for every *.example host the app names, dispatching by path and ignoring the host.
 * It keeps in memory what it receives and answers from that; seed.json (next to this file) is loaded at
 * start: the users with their farms and the reference tables, keyed by resource path.
 *
 * API:
 *   FarmServer.start() / start(int port)    starts on 127.0.0.1:443 (or the port), returns the instance
 *   stop()                                  stops it
 *   store(resourcePath)                     the live list kept for a path, e.g. "especimes/mobile";
 *                                           event paths ("pesagens/mobile", ...) hold {"animals":[codes],"event":{...}}
 *   add(resourcePath, record)               adds a record as another device would: code (if none) and
 *                                           dateOfModification are set on it (on "event" for event paths); returns the code
 *   user(email)                             the stored user (with password and farms), null if none
 *   changePassword(email, password)
 *   images()                                uploaded image bytes by "especime/<id>" or "pessoa/<id>"
 *   requests()                              "METHOD path" of each request received, in order
 * Files are read from the folder given by -Dfarmserver.dir (default stubs/farmserver, relative to the
 * project root).
 *
 * Certificates (generated once with openssl/keytool, valid 20 years, all passwords "changeit"):
 *   src/main/res/raw/farm_ca.pem CA certificate (PEM) the app ships and loads through Repository.setSSLFilePath/SSLFactory
 *   stubs/farmserver/server.p12  PKCS12, alias "server": key and certificate signed by that CA, SAN DNS for
 *                                every host in stubs/hosts
 *   stubs/truststore.p12         PKCS12 trust store holding the CA, for -Djavax.net.ssl.trustStore (OkHttp/Picasso)
 *   stubs/hosts                  "127.0.0.1 <hosts>", for -Djdk.net.hosts.file
 * The CA key was not kept; to renew, make a new CA (basicConstraints CA:TRUE) and a server certificate with
 * subjectAltName=DNS:<each host>, export with "openssl pkcs12 -export -name server", and rebuild the
 * trust store with "keytool -importcert -storetype PKCS12".
 */
public class FarmServer {

    public static final int PORT = 443;
    private static final String PASSWORD = "changeit";
    private static final Path DIR = Paths.get(System.getProperty("farmserver.dir", "stubs/farmserver"));
    private static final String UPLOAD_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String COUNTING = "contagensEspecimes/itens/mobile";
    /** Properties CountingEvent declares (read by Jackson, which refuses unknown ones). */
    private static final List<String> COUNTING_FIELDS = Arrays.asList("code", "active", "dateOfModification",
            "dateOfOccurrence", "dateOfRegistry", "observation", "bodyCondition", "isInativador", "eventName");
    /** Properties of the CountManagement a counting event names that the phone stores the count from. */
    private static final List<String> MANAGEMENT_FIELDS = Arrays.asList("code", "active", "dateOfModification",
            "dateOfOccurrence", "dateOfRegistry", "observation", "farmID", "specie");
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    /** eventName set by each event class -> its ZooEventResource path, in ZooEventResource order. */
    private static final Map<String, String> EVENT_PATHS = new LinkedHashMap<>();

    static {
        String[] pairs = {
                "Nascimento", "nascimentos/mobile",
                "Entrada", "entradas/mobile",
                "Identificação", "especimes/identificacoes/mobile",
                "Remoção de Tag", "especimes/remocoesIdentificacao/mobile",
                "Pesagem", "pesagens/mobile",
                "Desmame", "desmames/mobile",
                "Castração", "castracoes/mobile",
                "Vacinação", "registrosFarmaco/vacinacoes/mobile",
                "Medicação", "registrosFarmaco/medicacoes/mobile",
                "Cobertura", "coberturas/mobile",
                "Exame", "resultadosCobertura/mobile",
                "Mudança de Era", "especimes/era/mobile",
                "Saída do Rebanho", "saidas/mobile",
                "Morte", "mortes/mobile",
                "Aborto", "abortos/mobile",
                "Parto", "partos/mobile",
                "Abate", "mortes/abates/mobile",
                "Controle de Verminose", "controlesVerminose/mobile",
                "Escore Corporal", "avaliacoesCondicaoCorporal/mobile",
                "Contagem", COUNTING,
                "Habilidade Materna", "habilidadesMaternas/mobile"};
        for (int i = 0; i < pairs.length; i += 2) {
            EVENT_PATHS.put(pairs[i], pairs[i + 1]);
        }
    }

    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    /** The birth records parturitions brought, by the phone's oid: the calf's own upload of each takes its code. */
    private final Map<String, JsonObject> births = new HashMap<>();
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /** The session a request falls back to when its cookie names none (the client sends "session_id=null"). */
    private JsonObject lastLogin;
    /** Seed codes stay below this. */
    private int nextCode = 1000;

    public static FarmServer start() throws Exception {
        return start(PORT);
    }

    public static FarmServer start(int port) throws Exception {
        FarmServer farmServer = new FarmServer(port);
        farmServer.server.start();
        return farmServer;
    }

    private FarmServer(int port) throws Exception {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(DIR.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement record : table.getValue().getAsJsonArray()) {
                record.getAsJsonObject().addProperty("dateOfModification", now());
                (table.getKey().equals("users") ? users : store(table.getKey())).add(record.getAsJsonObject());
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR.resolve("server.p12").toFile())) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public synchronized List<JsonObject> store(String resourcePath) {
        return store.computeIfAbsent(resourcePath, k -> new ArrayList<>());
    }

    public synchronized int add(String resourcePath, JsonObject record) {
        JsonObject target = EVENT_PATHS.containsValue(resourcePath) ? record.getAsJsonObject("event") : record;
        if (!target.has("code") || target.get("code").isJsonNull()) {
            target.addProperty("code", nextCode++);
        }
        target.addProperty("dateOfModification", now());
        store(resourcePath).add(record);
        return target.get("code").getAsInt();
    }

    public synchronized JsonObject user(String email) {
        for (JsonObject user : users) {
            if (email.equals(text(user, "email")) || email.equals(text(user, "login"))) {
                return user;
            }
        }
        return null;
    }

    public synchronized void changePassword(String email, String password) {
        user(email).addProperty("password", password);
    }

    public synchronized Map<String, byte[]> images() {
        return images;
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] in = exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Date", HTTP_DATE.format(Instant.now()));
        Object[] answer;
        try {
            synchronized (this) {
                answer = answer(exchange, in);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Object[] {500, String.valueOf(e)};
        }
        int status = (Integer) answer[0];
        byte[] out = answer[1] instanceof byte[] ? (byte[]) answer[1]
                : answer[1] == null ? new byte[0] : answer[1].toString().getBytes(StandardCharsets.UTF_8);
        if (!(answer[1] instanceof byte[])) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    /** Returns {status, body}: body is a JsonElement, a String, image bytes or null (none). */
    private Object[] answer(HttpExchange exchange, byte[] in) {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(rest/)?", "");
        String method = exchange.getRequestMethod();
        String body = new String(in, StandardCharsets.UTF_8);
        long since = since(exchange.getRequestURI().getRawQuery());
        requests.add(method + " " + path);

        if (path.equals("auth/android") || path.equals("usuarios/device") || path.equals("auth/mobile")) {
            JsonObject params = JsonParser.parseString(body).getAsJsonObject();
            String login = first(params, "email", "login", "usuario");
            JsonObject user = login == null ? null : user(login);
            if (user == null || !text(user, "password").equals(first(params, "password", "senha"))) {
                return new Object[] {401, null};
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, user);
            lastLogin = user;
            setCookie(exchange.getResponseHeaders(), "session_id=" + session + "; Path=/");
            return new Object[] {200, path.equals("auth/mobile") ? user.get("farms") : withoutPassword(user)};
        }
        if (path.equals("account/new")) {
            JsonObject account = JsonParser.parseString(body).getAsJsonObject();
            if (user(text(account, "login")) != null) {
                return new Object[] {409, null};
            }
            JsonObject user = new JsonObject();
            user.addProperty("email", text(account, "login"));
            user.addProperty("login", text(account, "login"));
            user.addProperty("password", text(account, "senha"));
            user.addProperty("userName", text(account, "nome"));
            user.add("userInfo", account.get("userInfo"));
            user.addProperty("code", nextCode++);
            user.addProperty("pessoaID", nextCode++);
            user.addProperty("dateOfModification", now());
            JsonObject farm = new JsonObject();
            farm.addProperty("code", nextCode++);
            farm.addProperty("name", "Fazenda de " + text(account, "nome"));
            JsonArray farms = new JsonArray();
            farms.add(farm);
            user.add("farms", farms);
            users.add(user);
            return new Object[] {200, withoutPassword(user)};
        }
        if (path.equals("current/user/mobile")) {
            JsonObject user = sessionUser(exchange);
            if (method.equals("PUT")) {
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                    if (!Arrays.asList("password", "farms", "code", "email", "login").contains(field.getKey())) {
                        user.add(field.getKey(), toMillis(field.getValue()));
                    }
                }
                user.addProperty("dateOfModification", now());
            }
            return new Object[] {200, withoutPassword(user)};
        }
        if (path.equals("unsynchronizedResources/zooEvents")) {
            JsonArray paths = new JsonArray();
            for (String resource : EVENT_PATHS.values()) {
                if (!modifiedSince(resource, since).isEmpty()) {
                    paths.add(resource);
                }
            }
            return new Object[] {200, paths};
        }
        if (path.equals("syncFileUpload")) {
            return new Object[] {200, syncFile(new String(filePart(exchange, in), StandardCharsets.UTF_8))};
        }
        if (path.startsWith("imageUpload/")) {
            String key = path.substring("imageUpload/".length());
            images.put(key, filePart(exchange, in));
            String[] kindAndId = key.split("/");
            String url = "https://app.herdsync.example/images/" + key;
            if (kindAndId[0].equals("pessoa")) {
                for (JsonObject user : users) {
                    if (kindAndId[1].equals(text(user, "pessoaID"))) {
                        user.addProperty("imageURL", url);
                        user.addProperty("dateOfModification", now());
                    }
                }
            } else {
                for (JsonObject animal : store("especimes/mobile")) {
                    if (kindAndId[1].equals(text(animal, "code"))) {
                        animal.addProperty("imageURL", url);
                        animal.addProperty("dateOfModification", now());
                    }
                }
            }
            return new Object[] {200, new JsonObject()};
        }
        if (path.startsWith("images/")) {
            byte[] image = images.get(path.substring("images/".length()));
            return image == null ? new Object[] {404, null} : new Object[] {200, image};
        }
        if (!method.equals("GET")) {
            JsonElement sent = body.isEmpty() ? null : JsonParser.parseString(body);
            if (sent == null || !sent.isJsonArray()) {
                return new Object[] {200, new JsonArray()};
            }
            JsonObject codes = new JsonObject();
            for (JsonElement element : sent.getAsJsonArray()) {
                JsonObject record = element.getAsJsonObject();
                boolean isNew = !record.has("code") || record.get("code").isJsonNull();
                int code = put(path, record);
                if (isNew) {
                    codes.addProperty(text(record, "oid"), String.valueOf(code));
                }
            }
            return new Object[] {200, codes};
        }
        JsonArray list = new JsonArray();
        modifiedSince(path, since).forEach(list::add);
        return new Object[] {200, list};
    }

    /** Stores a plain record (new: next code; with a code: replaces the one stored) and returns its code. */
    private int put(String path, JsonObject record) {
        record.remove("events");
        toMillis(record);
        if (record.has("zooEvents") && record.get("zooEvents").isJsonArray()) {
            JsonArray events = new JsonArray();
            record.getAsJsonArray("zooEvents").forEach(event -> events.add(counting(event.getAsJsonObject())));
            record.add("zooEvents", events);
        }
        if (record.has("code") && !record.get("code").isJsonNull()) {
            store(path).removeIf(stored -> text(stored, "code").equals(text(record, "code")));
        }
        return add(path, record);
    }

    /**
     * The file is a JSON array of animals each with events[]: new animals are stored, events go to the
     * path of their eventName. Answers one line of SyncResult: {"animals":{oid:code},"events":{oid:code}}.
     */
    private JsonObject syncFile(String file) {
        JsonElement root = JsonParser.parseString(file);
        JsonArray animals = root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
        if (root.isJsonObject()) {
            animals.add(root);
        }
        JsonObject animalCodes = new JsonObject();
        JsonObject eventCodes = new JsonObject();
        for (JsonElement element : animals) {
            JsonObject animal = element.getAsJsonObject();
            JsonElement events = animal.get("events");
            int animalCode = put("especimes/mobile", animal);
            if (animal.has("oid")) {
                animalCodes.addProperty(text(animal, "oid"), animalCode);
            }
            if (events == null || !events.isJsonArray()) {
                continue;
            }
            for (JsonElement eventElement : events.getAsJsonArray()) {
                JsonObject event = eventElement.getAsJsonObject();
                String resource = EVENT_PATHS.get(text(event, "eventName"));
                if (resource == null) {
                    continue;
                }
                String oid = text(event, "oid");
                toMillis(event);
                if (resource.equals(COUNTING)) {
                    event = counting(event);
                }
                // a parturition's birth records get their codes with it; the calf's own upload of one takes that code
                for (JsonElement birth : event.has("bornEvents") ? event.getAsJsonArray("bornEvents") : new JsonArray()) {
                    if (!birth.getAsJsonObject().has("code")) {
                        birth.getAsJsonObject().addProperty("code", nextCode++);
                    }
                    births.put(text(birth.getAsJsonObject(), "oid"), birth.getAsJsonObject());
                }
                if (births.containsKey(oid) && !event.has("code")) {
                    event.add("code", births.get(oid).get("code"));
                    JsonObject calf = new JsonObject();
                    calf.addProperty("code", animalCode);
                    births.get(oid).add("animalDoEvento", calf);
                }
                if (event.has("code") && !event.get("code").isJsonNull()) {
                    String code = text(event, "code");
                    store(resource).removeIf(stored -> text(stored.getAsJsonObject("event"), "code").equals(code));
                }
                JsonObject wrapper = new JsonObject();
                JsonArray codes = new JsonArray();
                codes.add(animalCode);
                wrapper.add("animals", codes);
                wrapper.add("event", event);
                int eventCode = add(resource, wrapper);
                if (oid != null) {
                    eventCodes.addProperty(oid, eventCode);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("animals", animalCodes);
        result.add("events", eventCodes);
        return result;
    }

    /**
     * The time a record is stamped with, in whole seconds as the Date header gives it: the phone's bookmark is
     * that header plus 1 ms, so a finer stamp in the header's second would come back in the next download.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000 * 1000;
    }

    /** Records of a path modified at or after the given time (events by their event's date). */
    private List<JsonObject> modifiedSince(String path, long since) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : store(path)) {
            JsonObject dated = EVENT_PATHS.containsValue(path) ? record.getAsJsonObject("event") : record;
            if (dated.get("dateOfModification").getAsLong() >= since) {
                found.add(record);
            }
        }
        return found;
    }

    /** A CountingEvent with only the properties its model declares; its count with the fields the phone stores it from, its farm by code. */
    private static JsonObject counting(JsonObject event) {
        JsonObject kept = new JsonObject();
        for (String field : COUNTING_FIELDS) {
            if (event.has(field)) {
                kept.add(field, event.get(field));
            }
        }
        for (String reference : new String[] {"manejo", "farm"}) {
            if (event.has(reference) && event.get(reference).isJsonObject() && event.getAsJsonObject(reference).has("code")) {
                JsonObject byCode = new JsonObject();
                for (String field : reference.equals("manejo") ? MANAGEMENT_FIELDS : Arrays.asList("code")) {
                    if (event.getAsJsonObject(reference).has(field)) {
                        byCode.add(field, event.getAsJsonObject(reference).get(field));
                    }
                }
                kept.add(reference, byCode);
            }
        }
        return kept;
    }

    /** Replaces, in place, every string date the app uploads (yyyy-MM-dd'T'HH:mm:ss.SSSZ) by epoch ms. */
    private static JsonElement toMillis(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                field.setValue(toMillis(field.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, toMillis(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}[+-]\\d{4}")) {
            try {
                return new JsonPrimitive(new SimpleDateFormat(UPLOAD_DATE).parse(element.getAsString()).getTime());
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return element;
    }

    /** modificadosDesde from the raw query, 0 when absent; its '+' may arrive as a space. */
    private static long since(String query) {
        if (query != null) {
            for (String param : query.split("&")) {
                if (param.startsWith("modificadosDesde=")) {
                    String value = URLDecoder.decode(param.substring("modificadosDesde=".length()), StandardCharsets.UTF_8);
                    try {
                        return new SimpleDateFormat(UPLOAD_DATE).parse(value.replace(' ', '+')).getTime();
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
        }
        return 0;
    }

    /** The bytes of the single part ("file") of a multipart/form-data body. */
    private static byte[] filePart(HttpExchange exchange, byte[] in) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(in, StandardCharsets.ISO_8859_1); // one char per byte, so indexes match
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.lastIndexOf("\r\n" + boundary);
        return Arrays.copyOfRange(in, start, end);
    }

    /**
     * Headers turns every name into "Set-cookie", but the client looks "Set-Cookie" up by exact case, so the
     * entry goes straight into Headers' own map (read through sun.misc.Unsafe: the JDK module is not open).
     */
    private static void setCookie(Headers headers, String value) {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            long offset = (Long) unsafeClass.getMethod("objectFieldOffset", Field.class)
                    .invoke(unsafe, Headers.class.getDeclaredField("map"));
            @SuppressWarnings("unchecked")
            Map<String, List<String>> map = (Map<String, List<String>>) unsafeClass
                    .getMethod("getObject", Object.class, long.class).invoke(unsafe, headers, offset);
            map.put("Set-Cookie", new ArrayList<>(Arrays.asList(value)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject sessionUser(HttpExchange exchange) {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";\\s*")) {
                if (pair.startsWith("session_id=") && sessions.containsKey(pair.substring("session_id=".length()))) {
                    return sessions.get(pair.substring("session_id=".length()));
                }
            }
        }
        return lastLogin;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static String first(JsonObject object, String... names) {
        for (String name : names) {
            if (text(object, name) != null) {
                return text(object, name);
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
