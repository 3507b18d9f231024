/*
 * Stand-in for the outside product lookup server (http://barcode.example/barcode_api.php), which
 * cannot be had here; served by OutsideServers. GET barcode_api.php?barcode=CODE answers a product
 * record as the app parses it (product_id, barcode, name, model, manufacturer, image, avg_price,
 * spec, feature, description) from the small list below. A 12-digit UPC-A code is looked up as
 * the same 13-digit EAN code. Unknown codes answer 404 "not found".
 */
package servers;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProductLookupService {

    static final String HOST = "barcode.example";
    static final String PATH = "/barcode_api.php";

    /** Code to {name, model, manufacturer, avg_price, spec, feature, description}. */
    private static final Map<String, String[]> PRODUCTS = new LinkedHashMap<>();

    static {
        PRODUCTS.put("5901234123457", new String[]{"Green Tea 20 bags", "GT-20", "Example Tea Co.", "2.49",
                "20 bags x 1.5 g", "Loose-leaf quality", "Green tea in paper bags."});
        PRODUCTS.put("0012345678905", new String[]{"Sparkling Water 1 l", "SW-1000", "Example Springs", "0.89",
                "1 l PET bottle", "Naturally carbonated", "Mineral water with natural carbonation."});
        PRODUCTS.put("4006381333931", new String[]{"Highlighter Pen Yellow", "HL-Y", "Example Stationery", "1.20",
                "Chisel tip 2-5 mm", "Anti-dry-out", "Fluorescent yellow highlighter."});
    }

    private ProductLookupService() {
    }

    static OutsideServers.Answer answer(String path, Map<String, String> query) {
        if (!PATH.equals(path)) {
            return new OutsideServers.Answer(404, "{\"error\":\"not found\"}");
        }
        String code = query.get("barcode");
        code = code == null ? "" : code.trim();
        String key = code.matches("\\d{12}") ? "0" + code : code;
        String[] product = PRODUCTS.get(key);
        if (product == null) {
            return new OutsideServers.Answer(404, "{\"error\":\"not found\"}");
        }
        return new OutsideServers.Answer(200, OutsideServers.jsonObject(
                "product_id", code,
                "barcode", code,
                "name", product[0],
                "model", product[1],
                "manufacturer", product[2],
                "image", "",
                "avg_price", product[3],
                "spec", product[4],
                "feature", product[5],
                "description", product[6]));
    }
}
