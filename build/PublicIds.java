/*
 * Reads the int fields of the R classes listed before "--", collects which resources exist in the
 * folders listed after it, and prints a resources file to standard output. Only the first folder
 * is searched for @+id names, which become id items unless they are already declared as values.
 * Each R field whose resource still exists is written with its old id. Each other type gets one
 * entry at an id whose type byte usedTypes keeps apart from those the R fields hold.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes the public.xml that makes aapt keep the ids that the committed R classes hold: usage
 * {@code java PublicIds.java R.java... -- appRes libRes...}. Only resources that exist are pinned;
 * the app's layout ids are declared as values, and each other type present gets one entry at a
 * type id the R classes leave free, so that type 0x01 stays empty.
 */
public class PublicIds {
    private static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)");
    /**
     * Only decimal constants match: "int app_name = 2131689472;" gives app_name and 2131689472,
     * while int[] fields, having no space after int, are skipped.
     */
    private static final Pattern FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(\\d+)\\s*;");
    private static final Pattern ELEMENT = Pattern.compile("<([\\w-]+)\\s([^>]*?)name=\"([^\"]+)\"([^>]*)>");
    private static final Pattern TYPE_ATTR = Pattern.compile("type=\"(\\w+)\"");
    private static final Pattern LAYOUT_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        Map<String, Map<String, Integer>> pinned = new TreeMap<>();
        int i = 0;
        // The arguments must contain "--"; without it the index runs past the end and the tool
        // throws.
        for (; !args[i].equals("--"); i++) {
            String type = null;
            for (String line : Files.readAllLines(Path.of(args[i]))) {
                Matcher c = CLASS.matcher(line);
                if (c.find()) type = c.group(1);
                Matcher f = FIELD.matcher(line);
                // Styleable fields hold attribute indexes, not resource ids, so they are never
                // pinned.
                if (type != null && !type.equals("styleable") && f.find()) {
                    pinned.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), Integer.parseInt(f.group(2)));
                }
            }
        }
        Map<String, Map<String, String>> existing = new TreeMap<>();
        Set<String> layoutIds = new TreeSet<>();
        boolean app = true;
        for (i++; i < args.length; i++, app = false) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(Path.of(args[i]))) {
                files = walk.filter(Files::isRegularFile).toList();
            }
            for (Path file : files) {
                // The type is the folder name before its first dash, so layout-land gives layout,
                // and the name is the file name before its first dot.
                String type = file.getParent().getFileName().toString().split("-")[0];
                String name = file.getFileName().toString().split("\\.")[0];
                // ISO-8859-1 maps every byte to a char, so binary files such as images read
                // without a decoding error.
                String text = Files.readString(file, java.nio.charset.StandardCharsets.ISO_8859_1);
                if (!type.equals("values")) {
                    existing.computeIfAbsent(type, k -> new TreeMap<>()).put(name, name);
                    if (app) LAYOUT_ID.matcher(text).results().forEach(m -> layoutIds.add(m.group(1)));
                    continue;
                }
                Matcher e = ELEMENT.matcher(text);
                while (e.find()) {
                    String tag = e.group(1), valueName = e.group(3);
                    Matcher t = TYPE_ATTR.matcher(e.group(2) + e.group(4));
                    String valueType = switch (tag) {
                        case "item" -> t.find() ? t.group(1) : null;
                        case "string-array", "integer-array" -> "array";
                        case "declare-styleable", "public", "enum", "flag" -> null;
                        default -> tag;
                    };
                    if (valueType != null && !valueName.startsWith("android:")) {
                        // R fields use underscores, so the key is Theme_App for a style named
                        // Theme.App while the written name keeps the dots.
                        existing.computeIfAbsent(valueType, k -> new TreeMap<>()).put(valueName.replace('.', '_'), valueName);
                    }
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Map<String, String> ids = existing.computeIfAbsent("id", k -> new TreeMap<>());
        for (String id : layoutIds) {
            // putIfAbsent also records the id, so the pinning below finds it, and ids already
            // declared as values are not written twice.
            if (ids.putIfAbsent(id, id) == null) out.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        // Seeding 1 keeps the fresh type ids from ever taking type 0x01.
        Set<Integer> usedTypes = new TreeSet<>(List.of(1));
        Set<String> pinnedTypes = new TreeSet<>();
        pinned.forEach((type, fields) -> fields.forEach((name, id) -> {
            // The type byte of 0x7f0b0003 is 0x0b; it is recorded even when that resource is gone.
            usedTypes.add((id >> 16) & 0xff);
            String resource = existing.getOrDefault(type, Map.of()).get(name);
            if (resource != null) {
                append(out, type, resource, id);
                pinnedTypes.add(type);
            }
        }));
        int nextType = 1;
        for (String type : existing.keySet()) {
            if (pinnedTypes.contains(type) || existing.get(type).isEmpty()) continue;
            int id;
            if (pinned.containsKey(type)) {
                // A type the R classes know, but whose names are all gone, gets one past its
                // largest id: 0x7f0b0004 after 0x7f0b0003.
                id = pinned.get(type).values().stream().max(Integer::compare).get() + 1;
            } else {
                while (usedTypes.contains(nextType)) nextType++;
                usedTypes.add(nextType);
                // Shift binds before or, so type 0x10 gives 0x7f100000; nextType carries over, so
                // later types in name order get higher numbers.
                id = 0x7f000000 | nextType << 16;
            }
            append(out, type, existing.get(type).values().iterator().next(), id);
        }
        System.out.print(out.append("</resources>\n"));
    }

    private static void append(StringBuilder out, String type, String name, int id) {
        out.append("    <public type=\"").append(type).append("\" name=\"").append(name)
            .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
    }
}
