// Stand-in for the shop's API server, which can't be had here (written for this project's tests
// and start example): its catalogue, read from shop-data.json on the class path, and the goods
// JSON the app reads (api.model.Goods), built from it.
package jp.torvotro.ecapp.apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ShopData {

    // The goods' tree levels, under the keys of api.model.Goods (and of an arrival notice)
    static final String[] LEVELS = {"brand", "series", "category", "category2", "type"};

    final JsonArray brandTree;
    final JsonArray categoryTree;
    final JsonArray shops;
    final JsonArray events;
    final Map<String, JsonObject> goods = new LinkedHashMap<>();
    final Set<String> accessoryCategories = new HashSet<>();

    private ShopData(JsonObject root) {
        brandTree = root.getAsJsonArray("brand_tree");
        categoryTree = root.getAsJsonArray("category_tree");
        shops = root.getAsJsonArray("shops");
        events = root.getAsJsonArray("events");
        for (JsonElement g : root.getAsJsonArray("goods")) {
            goods.put(g.getAsJsonObject().get("id").getAsString(), g.getAsJsonObject());
        }
        for (JsonElement id : root.getAsJsonArray("accessory_categories")) {
            accessoryCategories.add(id.getAsString());
        }
    }

    static ShopData load() throws IOException {
        InputStream in = ShopData.class.getResourceAsStream("/shop-data.json");
        if (in == null) {
            throw new FileNotFoundException("shop-data.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new ShopData(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** The node of the tree whose ids hold id, copied without its children; null if none. */
    static JsonObject node(JsonArray tree, String id) {
        for (JsonElement e : tree) {
            JsonObject node = e.getAsJsonObject();
            if (strings(node.get("ids")).contains(id)) {
                JsonObject copy = node.deepCopy();
                copy.remove("children");
                return copy;
            }
            if (node.has("children")) {
                JsonObject found = node(node.getAsJsonArray("children"), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The goods' node of a level (brand, series, category, category2, type), or null. */
    JsonObject level(JsonObject g, int level) {
        String id = str(g, LEVELS[level]);
        return id.isEmpty() ? null : node(level < 2 ? brandTree : categoryTree, id);
    }

    JsonObject shop(String code) {
        for (JsonElement s : shops) {
            if (str(s.getAsJsonObject().getAsJsonObject("info"), "i1").equals(code)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The price the goods sells for now: the sale price during a sale, else the member price. */
    static int priceForSort(JsonObject g) {
        JsonObject price = g.getAsJsonObject("price");
        boolean sale = price.has("is_sale") && price.get("is_sale").getAsInt() != 0;
        return price.get(sale ? "i9" : "i4").getAsInt();
    }

    /** The texts a keyword is looked for in: names, model number, material, tree names, shop. */
    String searchText(JsonObject g) {
        JsonObject info = g.getAsJsonObject("info");
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"i1", "i3", "i7", "i8"}) {
            text.append(str(info, key)).append('\n');
        }
        for (int i = 0; i < LEVELS.length; i++) {
            JsonObject node = level(g, i);
            text.append(node == null ? "" : str(node, "name")).append('\n');
        }
        JsonObject shop = shop(str(g, "shop"));
        text.append(shop == null ? "" : str(shop.getAsJsonObject("info"), "i2"));
        return text.toString().toLowerCase(Locale.ROOT);
    }

    /** The goods as the app reads it; image paths become URLs under base. */
    JsonObject goodsJson(JsonObject g, String base) {
        String id = str(g, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);

        JsonObject info = g.getAsJsonObject("info").deepCopy();
        info.addProperty("i2", str(g, "shop"));
        out.add("info", info);

        JsonObject img = new JsonObject();
        int images = g.get("images").getAsInt();
        if (images > 0) {
            img.addProperty("i1", base + "img/" + id + "_s.png");
        }
        for (int i = 1; i <= images && i <= 5; i++) {
            img.addProperty("i" + (i + 1), base + "img/" + id + "_" + i + ".png");
        }
        out.add("img", wrap(img));

        // 税込の販売価格とポイント(1%)、管理コード、並べ替え用の価格
        JsonObject price = g.getAsJsonObject("price").deepCopy();
        price.addProperty("i1", id);
        price.addProperty("i2", str(g, "shop"));
        price.addProperty("i5", price.get("i4").getAsInt());
        price.addProperty("i6", price.get("i4").getAsInt() / 100);
        if (price.has("i9")) {
            price.addProperty("i10", price.get("i9").getAsInt());
            price.addProperty("i11", price.get("i9").getAsInt() / 100);
        }
        price.addProperty("price_for_sort", priceForSort(g));
        out.add("price", wrap(price));

        out.addProperty("stock", g.get("stock").getAsInt());
        if (g.has("supp")) {
            out.addProperty("supp", str(g, "supp"));
        }
        for (int i = 0; i < LEVELS.length; i++) {
            JsonObject node = level(g, i);
            if (node != null) {
                out.add(LEVELS[i], node);
            }
        }
        return out;
    }

    private static JsonObject wrap(JsonObject info) {
        JsonObject o = new JsonObject();
        o.add("info", info);
        return o;
    }
}
