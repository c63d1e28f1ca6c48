package encoding;

import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the request encoder: a map becomes its JSON text. */
public final class MapEncoder {

    private MapEncoder() {}

    public static String encode(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }
}
