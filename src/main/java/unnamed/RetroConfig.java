/*
 * Loads key/value lines into an ordered map when the file exists, lets callers read and change
 * them, and writes them all back in load order with every value quoted. A missing file gives an
 * empty map, so write then creates the file holding only the keys that were set. Lines with no '='
 * after their first character are dropped and not written back.
 */
package unnamed;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RetroArch config file: one key = "value" line each.
 */
public final class RetroConfig {
    public final String path;
    public final Map<String, String> values = new LinkedHashMap<>();

    public RetroConfig(String path) {
        this.path = path;
        File file = new File(path);
        if (file.isFile()) {
            for (String line : CoreUtils.readText(file).split("\n")) {
                int eq = line.indexOf('=');
                // eq > 0 skips lines with no '=' and lines with an empty key, such as "= x".
                if (eq > 0) {
                    String value = line.substring(eq + 1).trim();
                    // A value of "\"16\"" becomes 16. A lone quote is kept as it is, because
                    // length must be at least 2.
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    // A repeated key keeps its first position but takes the last value.
                    values.put(line.substring(0, eq).trim(), value);
                }
            }
        }
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        // Anything other than true, in any case, reads as false, and so does a missing key.
        return Boolean.parseBoolean(values.get(key));
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void write() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Every value is written quoted, so the constructor's quote stripping gives the same
            // value back.
            text.append(entry.getKey()).append(" = \"").append(entry.getValue()).append("\"\n");
        }
        CoreUtils.writeText(new File(path), text.toString());
    }
}
