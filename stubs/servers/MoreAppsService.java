/*
 * Stand-in for the outside "more apps" feed (http://linkapp.example/moreapp.php), which cannot be
 * had here; served by OutsideServers. GET moreapp.php?app_id=ID answers {"moreapp": [...]}: the
 * maker's other apps from the small list below, leaving out the asking app itself.
 */
package servers;

import java.util.Map;

final class MoreAppsService {

    static final String HOST = "linkapp.example";
    static final String PATH = "/moreapp.php";

    /** {app id, name} of each listed app. */
    private static final String[][] APPS = {
            {"com.apple.qrcode.reader.pro2", "QR Code Reader Pro"},
            {"com.chanel.weather.forecast.accu", "Weather Forecast"},
    };

    private MoreAppsService() {
    }

    static OutsideServers.Answer answer(String path, Map<String, String> query) {
        if (!PATH.equals(path)) {
            return new OutsideServers.Answer(404, "{\"error\":\"not found\"}");
        }
        String asking = query.get("app_id");
        StringBuilder list = new StringBuilder("[");
        for (String[] app : APPS) {
            if (app[0].equals(asking)) {
                continue;
            }
            if (list.length() > 1) {
                list.append(',');
            }
            list.append(OutsideServers.jsonObject(
                    "app_id", app[0],
                    "name", app[1],
                    "url", "https://play.google.com/store/apps/details?id=" + app[0]));
        }
        list.append(']');
        return new OutsideServers.Answer(200, "{\"moreapp\":" + list + "}");
    }
}
