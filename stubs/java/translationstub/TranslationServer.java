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
 *   400 when text is missing, empty or not decodable; 404 for any other path.
 *
 * Start: java stubs/java/translationstub/TranslationServer.java [port]   (default 8089)
 * In-process: HttpServer s = TranslationServer.start(port); ... s.stop(0);
 */
package translationstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TranslationServer {

    private static final String PATH = "/v1/translate";

    /** English (lower case) to Arabic, and the same pairs reversed. */
    private static final Map<String, String> WORDS = new HashMap<>();
    private static final Map<String, String> REVERSE = new HashMap<>();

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
        for (String[] pair : pairs) {
            WORDS.put(pair[0], pair[1]);
            REVERSE.put(pair[1], pair[0]);
        }
    }

    private TranslationServer() {
    }

    /** Starts the stand-in on 127.0.0.1 at the given port; end it with {@code stop(0)}. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server =
                HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", TranslationServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("translation stand-in: http://127.0.0.1:" + port + PATH);
    }

    /** Translates text word by word into {@code to} ("ar" or "en"; other targets: unchanged). */
    private static String translate(String text, String to) {
        Map<String, String> dictionary =
                "ar".equals(to) ? WORDS : "en".equals(to) ? REVERSE : Map.of();
        StringBuilder out = new StringBuilder();
        for (String token : text.split("(?<=\\s)(?=\\S)|(?<=\\S)(?=\\s)")) {
            int begin = 0;
            int end = token.length();
            while (begin < end && !Character.isLetterOrDigit(token.charAt(begin))) {
                begin++;
            }
            while (end > begin && !Character.isLetterOrDigit(token.charAt(end - 1))) {
                end--;
            }
            String found = dictionary.get(token.substring(begin, end).toLowerCase(Locale.ROOT));
            out.append(found == null ? token
                    : token.substring(0, begin) + found + token.substring(end));
        }
        return out.toString();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            Map<String, String> fields = new HashMap<>();
            try {
                parseForm(exchange.getRequestURI().getRawQuery(), fields);
                if ("POST".equals(exchange.getRequestMethod())) {
                    parseForm(new String(exchange.getRequestBody().readAllBytes(),
                            StandardCharsets.UTF_8), fields);
                }
            } catch (IllegalArgumentException malformed) {
                fields.clear();
            }
            String text = fields.get("text");
            if (text == null || text.isEmpty()) {
                reply(exchange, 400, "{\"error\":\"missing text\"}");
                return;
            }
            String to = fields.getOrDefault("to", "");
            reply(exchange, 200, "{\"translated_text\":{\"" + escape(to) + "\":\""
                    + escape(translate(text, to)) + "\"}}");
        }
    }

    /** Adds the fields of "a=1&b=2" (application/x-www-form-urlencoded, UTF-8) to fields. */
    private static void parseForm(String encoded, Map<String, String> fields) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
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
    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
