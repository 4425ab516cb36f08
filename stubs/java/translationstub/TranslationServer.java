/*
 * Stand-in for the translation service the app calls at /v1/translate. The real service cannot be
 * had, so this small JDK-only HTTP server answers in its place, on 127.0.0.1 only, and needs no key
 * (the x-rapidapi-host and x-rapidapi-key headers the app sends are ignored).
 *
 * It translates word by word from its own small English-Arabic word list (WORDS below), in either
 * direction: to=ar looks English words up, to=en looks Arabic words up in the same list reversed.
 * Words are split on whitespace and matched case-insensitively; punctuation at a word's ends stays
 * where it was; words not in the list are left as they are.
 *
 *   GET  /v1/translate?text=..&from=..&to=..          (the Activity translators, through OkHttp)
 *   POST /v1/translate  body text=..&from=..&to=..    (form-urlencoded: Text_Scan_Translate_Activity
 *                                                      and the translator.* screens)
 *   200 {"translated_text":{"<to>":"<translation>"}}  as UTF-8 JSON
 *   400 when text is missing or empty (or the form is malformed), 404 for any other path,
 *   405 for any other method.
 *
 * When to is missing it is guessed from the text: Arabic letters give "en", anything else "ar".
 *
 * Start: java stubs/java/translationstub/TranslationServer.java [port]   (default 8089)
 * In-process: HttpServer s = TranslationServer.start(0); s.getAddress().getPort(); s.stop(0);
 */
package translationstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslationServer {

    public static final String PATH = "/v1/translate";
    public static final int DEFAULT_PORT = 8089;

    /** English (lower case) to Arabic. Every Arabic entry is distinct, so the list reverses. */
    static final Map<String, String> WORDS;
    /** Arabic to English: WORDS reversed. */
    static final Map<String, String> REVERSE;

    static {
        String[][] pairs = {
            {"hello", "مرحبا"}, {"welcome", "أهلا"}, {"goodbye", "وداعا"}, {"good", "جيد"},
            {"morning", "صباح"}, {"evening", "مساء"}, {"night", "ليلة"}, {"thank", "شكرا"},
            {"please", "رجاء"}, {"sorry", "آسف"}, {"yes", "نعم"}, {"no", "لا"},
            {"i", "أنا"}, {"you", "أنت"}, {"he", "هو"}, {"she", "هي"},
            {"we", "نحن"}, {"they", "هم"}, {"how", "كيف"}, {"are", "تكون"},
            {"is", "يكون"}, {"what", "ماذا"}, {"where", "أين"}, {"when", "متى"},
            {"why", "لماذا"}, {"and", "و"}, {"with", "مع"}, {"in", "في"},
            {"from", "من"}, {"to", "إلى"}, {"very", "جدا"}, {"water", "ماء"},
            {"book", "كتاب"}, {"friend", "صديق"}, {"family", "عائلة"}, {"house", "بيت"},
            {"home", "منزل"}, {"school", "مدرسة"}, {"teacher", "معلم"}, {"student", "طالب"},
            {"day", "يوم"}, {"today", "اليوم"}, {"tomorrow", "غدا"}, {"yesterday", "أمس"},
            {"time", "وقت"}, {"food", "طعام"}, {"bread", "خبز"}, {"milk", "حليب"},
            {"coffee", "قهوة"}, {"tea", "شاي"}, {"city", "مدينة"}, {"country", "بلد"},
            {"car", "سيارة"}, {"door", "باب"}, {"sun", "شمس"}, {"moon", "قمر"},
            {"sea", "بحر"}, {"tree", "شجرة"}, {"dog", "كلب"}, {"cat", "قطة"},
            {"love", "حب"}, {"peace", "سلام"}, {"name", "اسم"}, {"world", "عالم"},
            {"word", "كلمة"}, {"language", "لغة"}, {"english", "الإنجليزية"}, {"arabic", "العربية"},
            {"big", "كبير"}, {"small", "صغير"}, {"new", "جديد"}, {"old", "قديم"},
            {"happy", "سعيد"}, {"beautiful", "جميل"}, {"hot", "حار"}, {"cold", "بارد"},
            {"red", "أحمر"}, {"white", "أبيض"}, {"black", "أسود"}, {"man", "رجل"},
            {"woman", "امرأة"}, {"boy", "ولد"}, {"girl", "بنت"}, {"child", "طفل"},
            {"mother", "أم"}, {"father", "أب"}, {"brother", "أخ"}, {"sister", "أخت"},
            {"eat", "يأكل"}, {"drink", "يشرب"}, {"go", "يذهب"}, {"come", "يأتي"},
            {"read", "يقرأ"}, {"write", "يكتب"}, {"speak", "يتكلم"}, {"work", "عمل"},
            {"money", "مال"}, {"one", "واحد"}, {"two", "اثنان"}, {"three", "ثلاثة"},
        };
        Map<String, String> words = new LinkedHashMap<>();
        Map<String, String> reverse = new HashMap<>();
        for (String[] pair : pairs) {
            if (words.put(pair[0], pair[1]) != null || reverse.put(pair[1], pair[0]) != null) {
                throw new IllegalStateException("word list entry repeated: " + pair[0]);
            }
        }
        WORDS = Collections.unmodifiableMap(words);
        REVERSE = Collections.unmodifiableMap(reverse);
    }

    private TranslationServer() {
    }

    /**
     * Starts the stand-in on 127.0.0.1 at the given port (0 picks a free one) and returns the
     * running server: read the port from {@code getAddress().getPort()}, end it with {@code stop(0)}.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server =
                HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", TranslationServer::handle);
        server.start();
        return server;
    }

    /** Starts the stand-in on the port given as the only argument (default 8089) and keeps running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port);
        System.out.println("translation stand-in: http://127.0.0.1:"
                + server.getAddress().getPort() + PATH);
    }

    /** Translates text word by word into the language {@code to} ("ar" or "en"; others: unchanged). */
    public static String translate(String text, String to) {
        Map<String, String> dictionary =
                "ar".equals(to) ? WORDS : "en".equals(to) ? REVERSE : Collections.emptyMap();
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        int n = text.length();
        while (i < n) {
            int start = i;
            boolean space = Character.isWhitespace(text.charAt(i));
            while (i < n && Character.isWhitespace(text.charAt(i)) == space) {
                i++;
            }
            String token = text.substring(start, i);
            out.append(space ? token : translateWord(token, dictionary));
        }
        return out.toString();
    }

    private static String translateWord(String token, Map<String, String> dictionary) {
        int begin = 0;
        int end = token.length();
        while (begin < end && !Character.isLetterOrDigit(token.charAt(begin))) {
            begin++;
        }
        while (end > begin && !Character.isLetterOrDigit(token.charAt(end - 1))) {
            end--;
        }
        String core = token.substring(begin, end);
        String found = dictionary.get(core.toLowerCase(Locale.ROOT));
        if (found == null) {
            return token;
        }
        return token.substring(0, begin) + found + token.substring(end);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!PATH.equals(path) && !(PATH + "/").equals(path)) {
                reply(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            String method = exchange.getRequestMethod();
            Map<String, String> fields;
            try {
                fields = parseForm(exchange.getRequestURI().getRawQuery());
                if ("POST".equals(method)) {
                    fields.putAll(parseForm(readBody(exchange.getRequestBody())));
                } else if (!"GET".equals(method)) {
                    exchange.getResponseHeaders().set("Allow", "GET, POST");
                    reply(exchange, 405, "{\"error\":\"method not allowed\"}");
                    return;
                }
            } catch (IllegalArgumentException malformed) {
                reply(exchange, 400, "{\"error\":\"malformed form data\"}");
                return;
            }
            String text = fields.get("text");
            if (text == null || text.isEmpty()) {
                reply(exchange, 400, "{\"error\":\"missing text\"}");
                return;
            }
            String to = fields.get("to");
            if (to == null || to.isEmpty()) {
                to = text.chars().anyMatch(c -> Character.UnicodeBlock.of(c)
                        == Character.UnicodeBlock.ARABIC) ? "en" : "ar";
            }
            reply(exchange, 200, "{\"translated_text\":{\"" + escape(to) + "\":\""
                    + escape(translate(text, to)) + "\"}}");
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream body) throws IOException {
        return new String(body.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Parses "a=1&b=2" (application/x-www-form-urlencoded, UTF-8); null or "" gives no fields. */
    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Escapes a string for use inside JSON double quotes. */
    static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
