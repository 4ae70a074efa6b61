/*
 * handle strips the path prefix, splits the rest on slashes keeping empty parts, and asks answer()
 * for a result while locked on the stub, so answers, including those that add reviews, never run
 * at once. A null result becomes a 404. answer() checks each method's part count, and most
 * look-ups go through item(did, type), its labels and their Rows. strip() copies rows without the
 * inner keys before they are sent.
 */
package stub;

/*
 * Stand-in for the app's remote web service (".../Service1.svc/"), which can't be had here.
 * A small HTTP server on 127.0.0.1 (a free port) that answers every path the app asks from the
 * data file stubs/service-data.json, computing each answer from the request: search filters the
 * names of a type by the typed text, look-ups go by id, type and level, and submitted reviews are
 * kept and returned by later reads. Answers are {"<Method>Result":[...]}; an unknown path is 404.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ServiceStub {

    /** Keys of the data file that the service keeps to itself. */
    private static final String[] INNER = {"Level", "Approved", "Diseases", "Formulas", "StaticData"};

    private final JsonObject data;
    private final HttpServer server;

    public ServiceStub() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/service-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Service1.svc/", this::handle);
        server.start();
    }

    /** The address to give Urls.END_POINT. */
    public String endPoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Service1.svc";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Service1.svc/".length());
        String[] p = path.split("/", -1);
        JsonArray result;
        synchronized (this) {
            result = answer(p);
        }
        byte[] body = result == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                : ("{\"" + p[0] + "Result\":" + result + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The result array for a request's path parts, or null for a path the service doesn't have. */
    JsonArray answer(String[] p) {
        switch (p[0]) {
            case "SearchAutoSuggest":
                return p.length == 3 ? search(p[1], p[2]) : null;
            case "GetVersionName":
                return one(data.get("version"));
            case "GeneralValues":
                return p.length == 4 ? generalValues(item(p[1], p[3])) : null;
            case "GetButtons":
                return p.length == 3 ? buttons(p[1], p[2]) : null;
            case "GetSearchResultDis_bodyparts_Dis":
                return p.length == 3 ? bodyPartDiseases(p[1], p[2]) : null;
            case "GetSearchResultHerbDis_Formulas":
                return p.length == 5 ? strip(member(head(item(p[1], p[3]), p[4]), "Formulas")) : null;
            case "GetGeneralFormula":
                return p.length == 5 ? staticData(head(item(p[1], p[3]), p[4])) : null;
            case "GetDescriptionForMM":
                return p.length == 2 ? staticData(formula(p[1])) : null;
            case "GetVibrantHealth":
                return one(data.get("vibrantHealthText"));
            case "GetReviews":
                return p.length == 3 ? reviews(item(p[1], p[2])) : null;
            case "SubmitReviews":
                return p.length == 7 ? submitReview(item(p[1], p[2]), p[3], p[4]) : null;
            case "GetListForVibrantHealthIndex":
                return index("vibrantHealth");
            case "GetPageDescriptionForVibrantHealth":
                return p.length == 3 ? pageDescriptions("vibrantHealth", p[1]) : null;
            case "GetListForMassageTherapyIndex":
                return index("massageTherapy");
            case "GetPageDescriptionForMassageTherapy":
                return p.length == 3 ? pageDescriptions("massageTherapy", p[1]) : null;
            default:
                // a label's own service: {Service}/{did}/{title}/{type}[/{level}]
                return p.length == 4 || p.length == 5 ? labelService(p) : null;
        }
    }

    private JsonArray items() {
        return data.getAsJsonArray("items");
    }

    private JsonObject item(String id, String type) {
        for (JsonElement e : items()) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "did").equals(id) && str(item, "type").equals(type)) return item;
        }
        return null;
    }

    JsonArray search(String type, String text) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items()) {
            JsonObject item = e.getAsJsonObject();
            String name = str(item, "name");
            if (str(item, "type").equals(type) && name.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                JsonObject row = new JsonObject();
                row.addProperty("did", str(item, "did"));
                row.addProperty("Res", name);
                out.add(row);
            }
        }
        return out;
    }

    private JsonArray generalValues(JsonObject item) {
        if (item == null) return new JsonArray();
        JsonObject values = item.getAsJsonObject("names").deepCopy();
        values.addProperty("Herb_Id", str(item, "did"));
        values.addProperty("Title", str(item, "name"));
        JsonArray labels = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("labels")) {
            JsonObject label = new JsonObject();
            for (String key : new String[] {"LabelName", "ServiceName", "Type"}) {
                label.addProperty(key, str(e.getAsJsonObject(), key));
            }
            labels.add(label);
        }
        JsonObject result = new JsonObject();
        result.add("GetHerbGeneralValues", one(values));
        result.add("labels", labels);
        return one(result);
    }

    private JsonObject label(JsonObject item, String service) {
        if (item == null) return null;
        for (JsonElement e : item.getAsJsonArray("labels")) {
            if (str(e.getAsJsonObject(), "ServiceName").equals(service)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray labelService(String[] p) {
        JsonObject label = label(item(p[1], p[3]), p[0]);
        if (label == null) return null;
        if (str(label, "Type").equals("staticdata")) return staticData(label);
        JsonArray rows = new JsonArray();
        for (JsonElement e : member(label, "Rows")) {
            if (p.length == 4 || str(e.getAsJsonObject(), "Level").equals(p[4])) rows.add(e);
        }
        if (!label.has("Split")) return strip(rows);
        // the grouped shape: approved rows first, then the rest
        JsonArray approved = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : rows) {
            (e.getAsJsonObject().has("Approved") ? approved : others).add(e);
        }
        JsonObject groups = new JsonObject();
        groups.add("Approved", strip(approved));
        groups.add("UnapprovedApproved", strip(others));
        return one(groups);
    }

    private JsonArray buttons(String id, String category) {
        for (JsonElement e : items()) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "did").equals(id) && item.has("buttons")) {
                return member(item.getAsJsonObject("buttons"), category);
            }
        }
        return new JsonArray();
    }

    /** The rows of all labels of an item, or of all items when item is null. */
    private JsonArray rows(JsonObject item) {
        JsonArray out = new JsonArray();
        for (JsonElement i : item == null ? items() : one(item)) {
            for (JsonElement l : i.getAsJsonObject().getAsJsonArray("labels")) {
                out.addAll(member(l.getAsJsonObject(), "Rows"));
            }
        }
        return out;
    }

    private JsonArray bodyPartDiseases(String partId, String did) {
        for (JsonElement i : items()) {
            if (!str(i.getAsJsonObject(), "did").equals(did)) continue;
            for (JsonElement row : rows(i.getAsJsonObject())) {
                if (str(row.getAsJsonObject(), "Id").equals(partId)) return strip(member(row.getAsJsonObject(), "Diseases"));
            }
        }
        return new JsonArray();
    }

    private JsonObject head(JsonObject item, String status) {
        if (item == null) return null;
        for (JsonElement row : rows(item)) {
            if (row.getAsJsonObject().has("HeadStatus") && str(row.getAsJsonObject(), "HeadStatus").equals(status)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject formula(String id) {
        for (JsonElement row : rows(null)) {
            for (JsonElement f : member(row.getAsJsonObject(), "Formulas")) {
                if (str(f.getAsJsonObject(), "Id").equals(id)) return f.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray staticData(JsonObject holder) {
        if (holder == null || !holder.has("StaticData")) return new JsonArray();
        JsonObject row = new JsonObject();
        row.add("StaticData", holder.get("StaticData"));
        return one(row);
    }

    private JsonArray reviews(JsonObject item) {
        return item == null ? new JsonArray() : member(item, "reviews");
    }

    private JsonArray submitReview(JsonObject item, String review, String name) {
        JsonObject status = new JsonObject();
        if (item == null) {
            status.addProperty("Status", "0");
            status.addProperty("Description", "No such item");
        } else {
            JsonObject kept = new JsonObject();
            kept.addProperty("Name", name);
            kept.addProperty("Dated", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            kept.addProperty("Reviews", review);
            if (!item.has("reviews")) item.add("reviews", new JsonArray());
            item.getAsJsonArray("reviews").add(kept);
            status.addProperty("Status", "1");
            status.addProperty("Description", "Review added");
        }
        return one(status);
    }

    private JsonArray index(String section) {
        JsonObject s = data.getAsJsonObject(section);
        JsonObject index = new JsonObject();
        index.add("PageList", strip(s.getAsJsonArray("pages"), "Descriptions"));
        index.add("WhatsNewPageList", s.get("whatsNewPages"));
        index.add("WhatsNewDataList", s.get("whatsNewData"));
        return one(index);
    }

    /** All descriptions of a page, or the one description with that id. */
    private JsonArray pageDescriptions(String section, String id) {
        for (JsonElement page : data.getAsJsonObject(section).getAsJsonArray("pages")) {
            JsonArray descriptions = member(page.getAsJsonObject(), "Descriptions");
            if (str(page.getAsJsonObject(), "Id").equals(id)) return descriptions;
            for (JsonElement d : descriptions) {
                if (str(d.getAsJsonObject(), "Id").equals(id)) return one(d);
            }
        }
        return new JsonArray();
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonArray member(JsonObject o, String key) {
        return o != null && o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** Copies of the rows without the keys that the service keeps to itself. */
    private static JsonArray strip(JsonArray rows, String... more) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String key : INNER) row.remove(key);
            for (String key : Arrays.asList(more)) row.remove(key);
            out.add(row);
        }
        return out;
    }
}
