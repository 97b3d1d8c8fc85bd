// Stand-in for the shop's PHP back end (stubs/): the shop's data and the work of each endpoint.
// The catalogue comes from the seed file; accounts, orders, comments, votes, forum and contact
// messages and wallet transactions start from the seed and change in memory only.
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Shop {

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final int SECTION_SIZE = 10;

    private final Map<String, Object> settings;
    private final List<Map<String, Object>> homeSlides;
    private final List<Map<String, Object>> shops;
    private final List<Map<String, Object>> categories;
    private final List<Map<String, Object>> products;
    private final List<Map<String, Object>> districts;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> orders;
    private final List<Map<String, Object>> wallet;
    private final List<Map<String, Object>> comments;
    private final List<Map<String, Object>> commentVotes;
    private final List<Map<String, Object>> forum;
    private final List<Map<String, Object>> forumVotes;
    private final List<Map<String, Object>> notices;
    private final List<Map<String, Object>> contactMessages;

    @SuppressWarnings("unchecked")
    private Shop(Map<String, Object> seed) {
        settings = (Map<String, Object>) seed.get("settings");
        homeSlides = list(seed, "home_slides");
        shops = list(seed, "shops");
        categories = list(seed, "categories");
        products = list(seed, "products");
        districts = list(seed, "districts");
        users = list(seed, "users");
        orders = list(seed, "orders");
        wallet = list(seed, "wallet");
        comments = list(seed, "comments");
        commentVotes = list(seed, "comment_votes");
        forum = list(seed, "forum");
        forumVotes = list(seed, "forum_votes");
        notices = list(seed, "notices");
        contactMessages = list(seed, "contact_messages");
    }

    @SuppressWarnings("unchecked")
    static Shop load(Path seed) throws IOException {
        return new Shop((Map<String, Object>) Json.parse(Files.readString(seed, StandardCharsets.UTF_8)));
    }

    /** A copy of the messages, orders or wallet transactions kept now under one seed key. */
    synchronized List<Map<String, Object>> records(String key) {
        switch (key) {
            case "comments": return new ArrayList<>(comments);
            case "forum": return new ArrayList<>(forum);
            case "contact_messages": return new ArrayList<>(contactMessages);
            case "orders": return new ArrayList<>(orders);
            case "wallet": return new ArrayList<>(wallet);
            default: throw new IllegalArgumentException(key);
        }
    }

    /** Answers one request; path has its runs of slashes collapsed already. */
    synchronized Reply handle(String path, Map<String, String> q, Map<String, String> form) {
        String f = q.getOrDefault("f", "");
        switch (path) {
            case "/Pirani_Start_App.php":
                return json(startApp());
            case "/Demo_Get_Image.php":
                if (f.equals("Home")) return json(homeSlides());
                break;
            case "/Demo_Notification.php":
                return json(notices(f));
            case "/Pirani_Get_Daste.php":
                if (f.equals("Daste_Sellers")) return json(categoryPage(number(q.get("parrent_id"))));
                break;
            case "/Pirani_Get_Image.php":
                if (f.equals("Home_Selle")) return json(sellerSlides(number(form.get("admins_id"))));
                if (f.equals("Baner_Home_Selle")) return json(sellerBanner(number(form.get("admins_id"))));
                if (f.equals("Image_Home_Product")) return json(productPictures(number(form.get("Id_Product"))));
                break;
            case "/Pirani_Get_Product.php":
                if (f.equals("Product_detail_sellers")) return json(productDetail(number(form.get("Id_Product"))));
                break;
            case "/Pirani_Get_Coment_Product.php":
                if (f.equals("Get_Nazarat")) return json(messages(comments, commentVotes, "Id_Product", form.get("Id_Product"), form.get("User_Id")));
                if (f.equals("Send_maseg_user")) return json(postMessage(comments, "Id_Product", form.get("Id_Product"), form));
                if (f.equals("Sabt_Ray")) return json(vote(comments, commentVotes, form));
                break;
            case "/App_Get_Talar_Goftogo.php":
                if (f.equals("Get_Nazarat")) return json(messages(forum, forumVotes, "admin_category", form.get("admin_category"), form.get("User_Id")));
                if (f.equals("Send_maseg_user")) return json(postMessage(forum, "admin_category", form.get("admin_category"), form));
                break;
            case "/Sample_Get_Talar_Goftogo.php":
                if (f.equals("Sabt_Ray")) return json(vote(forum, forumVotes, form));
                break;
            case "/Pirani_Search.php":
                return json(search(form.getOrDefault("KeyWords", "")));
            case "/Shop_SabadKharid_1.php":
                return json(cart(form));
            case "/Sample_SabadKharid_Sabte_Sefaresh.php":
                return json(placeOrder(form));
            case "/sellers/payOnlineApp.php":
                return html(payOnlinePage(q.getOrDefault("id", "")));
            case "/afzayeshMojudi.php":
                return html(walletChargePage(q.getOrDefault("uid", ""), q.getOrDefault("p", "")));
            case "/Sample_FormSabtenam.php":
                if (f.equals("Get_Etelaat")) return json(districts());
                if (f.equals("Ersal_SMS") || f.equals("Ersal_SMS_Virayesh")) return text(sms(form));
                if (f.equals("Sabte_Nam")) return text(signUp(form));
                if (f.equals("Virayesh_User")) return text(editAccount(form));
                if (f.equals("Cod_Vorod_User")) return json(login(form.getOrDefault("User_Mobile", "")));
                break;
            case "/Pirani_FormSabtenam.php":
                if (f.equals("Ersal_SMS_Cod_Vorod")) return text(sms(form));
                break;
            case "/Pirani_Get_Gozareshat.php":
                if (f.equals("Gozaresh_sefaresh_sellers")) return json(orderReports(form.getOrDefault("User_Id", "")));
                if (f.equals("Gozaresh_kifPol")) return json(walletReport(form.getOrDefault("User_Id", "")));
                break;
            case "/Author_Get_Gozareshat.php":
                if (f.equals("Product_gozaresh_Seller")) return json(orderItems(form.getOrDefault("Code_rahgiri", "")));
                break;
            case "/Sample_Get_TamasBama.php":
                if (form.containsKey("Payam")) return json(contactMessage(form));
                return json(contactRecord(number(form.get("Sellers_id"))));
            default:
                break;
        }
        return new Reply(404, HTML, "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- start-up, home slides, push notices ----

    private List<Object> startApp() {
        List<Object> out = new ArrayList<>();
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("type", "settings");
        s.put("Titel_Appwelcome", str(settings, "Titel_Appwelcome"));
        s.put("Appwelcome", str(settings, "Appwelcome"));
        s.put("lastUpdate", num(settings, "lastUpdate"));
        s.put("Titel_Dialog_UpData_APP", str(settings, "Titel_Dialog_UpData_APP"));
        s.put("Massage_Dialog_UpData_APP", str(settings, "Massage_Dialog_UpData_APP"));
        out.add(s);
        for (Map<String, Object> c : categories) {
            if (num(c, "parrent_id") == 0) {
                out.add(categoryJson(c, "type", num(c, "Admin_id") == 0 ? "Daste_Binalood" : "Daste_Sellers"));
            }
        }
        return out;
    }

    private List<Object> homeSlides() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> slide : homeSlides) {
            out.add(obj("picName", str(slide, "picName"), "title", str(slide, "title")));
        }
        return out;
    }

    private List<Object> notices(String mode) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : notices) {
            if (!str(n, "mod_Intent").equals(mode)) continue;
            if (mode.equals("category")) {
                Map<String, Object> c = find(categories, "id", num(n, "Id_Category"));
                if (c == null) continue;
                long admin = num(c, "Admin_id");
                out.add(obj("Admin_id", String.valueOf(admin), "Id_Category", num(c, "id"),
                        "Mode_Seller_or_Binalood", admin == 0 ? "Binalood" : "Sellers"));
            } else if (mode.equals("product")) {
                Map<String, Object> p = find(products, "Id_Product", num(n, "Id_Product"));
                if (p == null) continue;
                out.add(obj("Id_Product", num(p, "Id_Product"),
                        "Mode_Seller_or_Binalood", adminOf(p) == 0 ? "Binalood" : "Sellers"));
            } else if (mode.equals("NotificationActivity")) {
                out.add(obj("WebView", str(n, "WebView"), "URL_Image", str(n, "URL_Image")));
            }
        }
        return out;
    }

    // ---- categories, seller pages, products, search ----

    private Map<String, Object> categoryJson(Map<String, Object> c, String kindKey, String kind) {
        long id = num(c, "id");
        int count = 0;
        List<Long> tree = subtree(id);
        for (Map<String, Object> p : products) {
            if (tree.contains(num(p, "Category_Product"))) count++;
        }
        return obj(kindKey, kind, "id", id, "icon_name", str(c, "icon_name"), "name", str(c, "name"),
                "parrent_id", num(c, "parrent_id"), "count", count, "Admin_id", String.valueOf(num(c, "Admin_id")));
    }

    /** The category itself and every category below it. */
    private List<Long> subtree(long id) {
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        for (int k = 0; k < ids.size(); k++) {
            for (Map<String, Object> c : categories) {
                if (num(c, "parrent_id") == ids.get(k) && !ids.contains(num(c, "id"))) ids.add(num(c, "id"));
            }
        }
        return ids;
    }

    private List<Object> categoryPage(long id) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : categories) {
            if (num(c, "parrent_id") == id) out.add(categoryJson(c, "mod", "daste"));
        }
        List<Map<String, Object>> under = new ArrayList<>();
        List<Long> tree = subtree(id);
        for (Map<String, Object> p : products) {
            if (num(p, "Category_Product") == id) out.add(productJson(p, "product"));
            if (tree.contains(num(p, "Category_Product"))) under.add(p);
        }

        List<Map<String, Object>> best = new ArrayList<>();
        for (Map<String, Object> p : under) {
            if (num(p, "sold") > 0) best.add(p);
        }
        best.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p, "sold")).reversed());
        section(out, best, "porforosh");

        List<Map<String, Object>> newest = new ArrayList<>(under);
        newest.sort(Comparator.comparing((Map<String, Object> p) -> str(p, "date"))
                .thenComparingLong(p -> num(p, "Id_Product")).reversed());
        section(out, newest, "Jadidtarin");

        List<Map<String, Object>> discounted = new ArrayList<>();
        for (Map<String, Object> p : under) {
            if (discount(p) > 0) discounted.add(p);
        }
        discounted.sort(Comparator.comparingLong(this::discount).reversed());
        section(out, discounted, "portaKhfiftarin");
        return out;
    }

    private void section(List<Object> out, List<Map<String, Object>> list, String mod) {
        for (int k = 0; k < list.size() && k < SECTION_SIZE; k++) out.add(productJson(list.get(k), mod));
    }

    /** The gap between the unit price and the discounted price; 0 when there is no discount. */
    private long discount(Map<String, Object> p) {
        long price = num(p, "PriceTak_Product");
        long last = num(p, "Last_price_Product");
        return last > 0 && last < price ? price - last : 0;
    }

    private List<Object> sellerSlides(long shopId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> s = find(shops, "id", shopId);
        if (s == null) return out;
        for (Map<String, Object> slide : list(s, "slides")) {
            out.add(obj("title", str(slide, "title"), "picName", str(slide, "picName"), "Duration", num(slide, "Duration")));
        }
        return out;
    }

    private List<Object> sellerBanner(long shopId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> s = find(shops, "id", shopId);
        if (s == null) return out;
        out.add(obj("wellcom_mesag", str(s, "wellcom_mesag"), "Image_Baner", str(s, "Image_Baner"),
                "Lat", str(s, "Lat"), "Lng", str(s, "Lng")));
        return out;
    }

    private List<Object> productPictures(long productId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> p = find(products, "Id_Product", productId);
        if (p == null) return out;
        for (Object picture : (List<?>) p.getOrDefault("pictures", new ArrayList<>())) {
            out.add(obj("title", str(p, "Name_Product"), "picName", String.valueOf(picture), "Duration", 3000));
        }
        return out;
    }

    private List<Object> productDetail(long productId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> p = find(products, "Id_Product", productId);
        if (p != null) out.add(productJson(p, null));
        return out;
    }

    private List<Object> search(String keyWords) {
        List<Object> out = new ArrayList<>();
        String[] words = keyWords.trim().toLowerCase().split("\\s+");
        if (keyWords.trim().isEmpty()) return out;
        for (Map<String, Object> p : products) {
            String name = str(p, "Name_Product").toLowerCase();
            boolean all = true;
            for (String w : words) all &= name.contains(w);
            if (all) out.add(productJson(p, null));
        }
        return out;
    }

    /** The 20 keys the app reads for a product (plus "mod" on the category page). */
    private Map<String, Object> productJson(Map<String, Object> p, String mod) {
        long id = num(p, "Id_Product");
        long stock = num(p, "Num_mojud_Product");
        long admin = adminOf(p);
        int commentCount = 0;
        for (Map<String, Object> c : comments) {
            if (num(c, "Id_Product") == id && approved(c)) commentCount++;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        if (mod != null) o.put("mod", mod);
        o.put("Id_Product", id);
        o.put("Category_Product", num(p, "Category_Product"));
        o.put("Mojud_Product", stock > 0 ? 1 : 0);
        o.put("Num_mojud_Product", stock);
        o.put("MinOmdeOrder_Product", num(p, "MinOmdeOrder_Product"));
        o.put("Name_Product", str(p, "Name_Product"));
        o.put("Code_Product", str(p, "Code_Product"));
        o.put("PriceTak_Product", String.valueOf(num(p, "PriceTak_Product")));
        o.put("PriceOmde_Product", String.valueOf(num(p, "PriceOmde_Product")));
        o.put("Tozih_Product", str(p, "Tozih_Product"));
        o.put("Vazn_Product", str(p, "Vazn_Product"));
        o.put("ZamaneAmadeErsam_Product", str(p, "ZamaneAmadeErsam_Product"));
        o.put("MainPicture_Product", str(p, "MainPicture_Product"));
        o.put("Last_price_Product", String.valueOf(num(p, "Last_price_Product")));
        o.put("Buy_price_Product", String.valueOf(num(p, "Buy_price_Product")));
        o.put("admins_id_Product", admin);
        o.put("Name_Seller_Product", shopName(admin));
        o.put("Active_sale", String.valueOf(num(p, "Active_sale")));
        o.put("count_comment_product", String.valueOf(commentCount));
        o.put("count_seen_product", String.valueOf(num(p, "seen")));
        return o;
    }

    /** A product belongs to the shop that owns its category. */
    private long adminOf(Map<String, Object> product) {
        Map<String, Object> c = find(categories, "id", num(product, "Category_Product"));
        return c == null ? 0 : num(c, "Admin_id");
    }

    private String shopName(long shopId) {
        Map<String, Object> s = find(shops, "id", shopId);
        return s == null ? "" : str(s, "name");
    }

    // ---- product comments and forum messages, with votes ----

    private List<Object> messages(List<Map<String, Object>> store, List<Map<String, Object>> votes,
                                  String ownerKey, String owner, String userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : store) {
            if (!approved(m) || !str(m, ownerKey).equals(owner)) continue;
            String id = str(m, "Id_comment");
            String mine = "";
            for (Map<String, Object> v : votes) {
                if (str(v, "Id_comment").equals(id) && str(v, "User_Id").equals(userId)) mine = str(v, "What_Vote");
            }
            Map<String, Object> author = find(users, "User_Id", number(str(m, "User_Id")));
            out.add(obj("Id_comment", id, "famil", author == null ? "" : str(author, "User_Family"),
                    "comment", str(m, "comment"), "dates", str(m, "dates"),
                    "Count_Like", String.valueOf(countVotes(votes, id, "plus")),
                    "Count_DisLike", String.valueOf(countVotes(votes, id, "min")),
                    "what_Like_User", mine));
        }
        return out;
    }

    /** A new comment or forum message waits for the moderators' approval. */
    private List<Object> postMessage(List<Map<String, Object>> store, String ownerKey, String owner, Map<String, String> form) {
        String text = form.getOrDefault("comment", "");
        if (user(form.get("User_Id")) == null || text.trim().isEmpty() || owner == null) {
            return one(obj("Result", "UnSuccessful"));
        }
        long next = 1;
        for (Map<String, Object> m : store) next = Math.max(next, num(m, "Id_comment") + 1);
        store.add(obj("Id_comment", next, ownerKey, number(owner), "User_Id", form.get("User_Id"),
                "comment", text, "dates", today(), "approved", false));
        return one(obj("Result", "OK"));
    }

    /** One vote per user and message: a first vote inserts, a changed one updates, the same again deletes. */
    private List<Object> vote(List<Map<String, Object>> store, List<Map<String, Object>> votes, Map<String, String> form) {
        String userId = form.getOrDefault("User_Id", "");
        String id = form.getOrDefault("Id_comment", "");
        String what = form.getOrDefault("What_Vote", "");
        if (user(userId) == null || find(store, "Id_comment", number(id)) == null
                || !(what.equals("plus") || what.equals("min"))) {
            return new ArrayList<>();
        }
        Map<String, Object> mine = null;
        for (Map<String, Object> v : votes) {
            if (str(v, "Id_comment").equals(id) && str(v, "User_Id").equals(userId)) mine = v;
        }
        String result;
        if (mine == null) {
            votes.add(obj("Id_comment", number(id), "User_Id", userId, "What_Vote", what));
            result = "INSERT";
        } else if (str(mine, "What_Vote").equals(what)) {
            votes.remove(mine);
            result = "Delete";
        } else {
            mine.put("What_Vote", what);
            result = "UpDate";
        }
        return one(obj("Result", result, "Count_Like", String.valueOf(countVotes(votes, id, "plus")),
                "Count_DisLike", String.valueOf(countVotes(votes, id, "min"))));
    }

    private static int countVotes(List<Map<String, Object>> votes, String id, String what) {
        int n = 0;
        for (Map<String, Object> v : votes) {
            if (str(v, "Id_comment").equals(id) && str(v, "What_Vote").equals(what)) n++;
        }
        return n;
    }

    private static boolean approved(Map<String, Object> m) {
        return Boolean.TRUE.equals(m.get("approved"));
    }

    // ---- cart and orders ----

    /** The cart's products as they are now, then the shop's settings with the user's wallet balance. */
    private List<Object> cart(Map<String, String> form) {
        List<Object> out = new ArrayList<>();
        long shopId = number(form.get("Admin_id"));
        Map<String, Object> s = find(shops, "id", shopId);
        if (s == null) return out;
        for (long id : numbers(form.get("id_Product_SabadKharid"))) {
            Map<String, Object> p = find(products, "Id_Product", id);
            if (p != null && adminOf(p) == shopId) out.add(productJson(p, null));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> shopSettings = new LinkedHashMap<>((Map<String, Object>) s.get("settings"));
        shopSettings.put("kif_pul", balance(form.getOrDefault("User_Id", "")));
        out.add(shopSettings);
        return out;
    }

    private List<Object> placeOrder(Map<String, String> form) {
        Map<String, Object> failed = obj("Result", "UnSuccessful", "Code_Rahgiri", "");
        long shopId = number(form.get("Admin_id"));
        List<Long> ids = numbers(form.get("id_Product_SabadKharid"));
        List<Long> counts = numbers(form.get("Cont_Product_SabadKharid"));
        if (find(shops, "id", shopId) == null || ids.isEmpty() || ids.size() != counts.size()) return one(failed);

        List<Object> items = new ArrayList<>();
        for (int k = 0; k < ids.size(); k++) {
            Map<String, Object> p = find(products, "Id_Product", ids.get(k));
            if (p == null) return one(failed);
            long unit = num(p, "Last_price_Product") > 0 ? num(p, "Last_price_Product") : num(p, "PriceTak_Product");
            items.add(obj("Id_Product", ids.get(k), "Count", counts.get(k), "Price", unit));
        }

        String userId = form.getOrDefault("User_Id", "");
        String payment = form.getOrDefault("Payment_method", "");
        long total = number(form.get("Total_Price"));
        long courier = number(form.get("peyk_price_in_Factor"));
        String code = nextTrackingCode();
        if (payment.equals("4")) {
            if (user(userId) == null || balance(userId) < total + courier) return one(failed);
            wallet.add(obj("User_Id", userId, "babate", "پرداخت سفارش " + code, "mablagh", -(total + courier), "dates", today()));
        }

        Map<String, Object> order = obj("Code_Rahgiri", code, "User_Id", userId, "Admin_id", shopId, "items", items,
                "Total_Price", total, "peyk_price_in_Factor", courier,
                "Mablaq_Takhfif_Kif_Pol", number(form.get("Mablaq_Takhfif_Kif_Pol")),
                "Posting_method", form.getOrDefault("Posting_method", ""), "Payment_method", payment,
                "paid", !payment.equals("2"), "status", "در انتظار بررسی", "dates", today());
        for (String key : new String[]{"User_Name", "User_Family", "User_Mobile", "User_Khyaban_Asli", "User_GPS",
                "User_Tel", "User_Email", "Id_Mahalle", "Payam_Karbar", "Tarikh_tahvil_sefaresh",
                "saat_tahvil_sefaresh", "Roz_Tahvi_Sefaresh"}) {
            order.put(key, form.getOrDefault(key, ""));
        }
        orders.add(order);

        for (int k = 0; k < ids.size(); k++) {
            Map<String, Object> p = find(products, "Id_Product", ids.get(k));
            long stock = num(p, "Num_mojud_Product");
            if (stock > 0) p.put("Num_mojud_Product", Math.max(0, stock - counts.get(k)));
            p.put("sold", num(p, "sold") + counts.get(k));
        }
        return one(obj("Result", "Success", "Code_Rahgiri", code));
    }

    private String nextTrackingCode() {
        long max = 1000;
        for (Map<String, Object> o : orders) max = Math.max(max, num(o, "Code_Rahgiri"));
        return String.valueOf(max + 1);
    }

    /**
     * Only renders a notice with the amount owed, goods total plus courier; no bank is contacted
     * and the order's paid flag stays as placeOrder set it.
     */
    private String payOnlinePage(String code) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : orders) {
            if (str(x, "Code_Rahgiri").equals(code)) o = x;
        }
        if (o == null) {
            return page("پرداخت آنلاین", "سفارشی با کد پیگیری " + escape(code) + " پیدا نشد.");
        }
        long amount = num(o, "Total_Price") + num(o, "peyk_price_in_Factor");
        return page("پرداخت آنلاین", "سفارش با کد پیگیری " + escape(code) + "، مبلغ " + amount + " تومان.<br>"
                + "این سرور جایگزین به درگاه بانکی وصل نیست و هیچ پرداختی انجام نمی شود؛ سفارش پرداخت نشده می ماند."
                + "<br>(Stand-in back end: no payment gateway, no payment is taken; the order stays unpaid.)");
    }

    /**
     * Credits nothing: no wallet record is added, so the balance shown is the one from before the
     * request.
     */
    private String walletChargePage(String userId, String amount) {
        return page("شارژ کیف پول", "درخواست شارژ " + escape(amount) + " تومان برای کاربر " + escape(userId) + ".<br>"
                + "این سرور جایگزین به درگاه بانکی وصل نیست و هیچ پرداختی انجام نمی شود؛ چیزی به کیف پول اضافه نشد."
                + " موجودی: " + balance(userId) + " تومان."
                + "<br>(Stand-in back end: no bank gateway, no payment is taken and nothing is credited.)");
    }

    // ---- reports and wallet ----

    private List<Object> orderReports(String userId) {
        List<Object> out = new ArrayList<>();
        if (userId.isEmpty()) return out;
        for (int k = orders.size() - 1; k >= 0; k--) {
            Map<String, Object> o = orders.get(k);
            if (!str(o, "User_Id").equals(userId)) continue;
            out.add(obj("code_rahgiri", str(o, "Code_Rahgiri"),
                    "total_price_factor", String.valueOf(num(o, "Total_Price") + num(o, "peyk_price_in_Factor")),
                    "dates", str(o, "dates"), "statues_id", str(o, "status"),
                    "payment_method", paymentText(str(o, "Payment_method"), Boolean.TRUE.equals(o.get("paid"))),
                    "delivery_id", deliveryText(str(o, "Posting_method")),
                    "Name_Seller", shopName(num(o, "Admin_id"))));
        }
        return out;
    }

    private static String paymentText(String method, boolean paid) {
        switch (method) {
            case "1": return "نقدی در محل";
            case "2": return paid ? "آنلاین" : "آنلاین ناموفق";
            case "3": return "کارتخوان در محل";
            case "4": return "کیف پول";
            default: return method;
        }
    }

    private static String deliveryText(String method) {
        switch (method) {
            case "1": return "پیک";
            case "3": return "پست";
            case "4": return "تحویل حضوری";
            default: return method;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Object> orderItems(String code) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (!str(o, "Code_Rahgiri").equals(code)) continue;
            for (Object item : (List<Object>) o.get("items")) {
                Map<String, Object> i = (Map<String, Object>) item;
                Map<String, Object> p = find(products, "Id_Product", num(i, "Id_Product"));
                long admin = p == null ? num(o, "Admin_id") : adminOf(p);
                out.add(obj("Name_Product", p == null ? "" : str(p, "Name_Product"),
                        "PriceTak_Product", String.valueOf(num(i, "Price")),
                        "MainPicture_Product", p == null ? "" : str(p, "MainPicture_Product"),
                        "admins_id_Product", admin, "Name_Seller_Product", shopName(admin),
                        "Count_Product", num(i, "Count")));
            }
        }
        return out;
    }

    /** The user's wallet transactions, oldest first, each with the balance after it. */
    private List<Object> walletReport(String userId) {
        List<Object> out = new ArrayList<>();
        long total = balance(userId);
        long running = 0;
        for (Map<String, Object> t : wallet) {
            if (userId.isEmpty() || !str(t, "User_Id").equals(userId)) continue;
            running += num(t, "mablagh");
            out.add(obj("babate", str(t, "babate"), "mablagh", String.valueOf(num(t, "mablagh")),
                    "dates", str(t, "dates"), "mojodi", String.valueOf(running), "mojodi_kif", String.valueOf(total)));
        }
        return out;
    }

    private long balance(String userId) {
        long sum = 0;
        for (Map<String, Object> t : wallet) {
            if (!userId.isEmpty() && str(t, "User_Id").equals(userId)) sum += num(t, "mablagh");
        }
        return sum;
    }

    // ---- contact us ----

    @SuppressWarnings("unchecked")
    private List<Object> contactRecord(long shopId) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> s = find(shops, "id", shopId);
        if (s != null && s.get("contact") != null) out.add(s.get("contact"));
        return out;
    }

    private List<Object> contactMessage(Map<String, String> form) {
        contactMessages.add(obj("Sellers_id", form.getOrDefault("Sellers_id", ""), "Payam", form.get("Payam"),
                "User_Id", form.getOrDefault("User_Id", ""), "Name", form.getOrDefault("Name", ""),
                "Famil", form.getOrDefault("Famil", ""), "Mobil", form.getOrDefault("Mobil", ""), "dates", today()));
        return one(obj("Result", "Ok"));
    }

    // ---- accounts ----

    private List<Object> districts() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : districts) {
            out.add(obj("Id_Mahalat", num(d, "Id_Mahalat"), "Name_Mahalat", str(d, "Name_Mahalat")));
        }
        return out;
    }

    /** No SMS gateway: the code that would be texted is printed on the console. */
    private String sms(Map<String, String> form) {
        System.out.println("SMS to " + form.getOrDefault("User_Mobile", "") + ": code " + form.getOrDefault("Random_Code_SMS", ""));
        return "Ok";
    }

    private static final String[] PROFILE = {"User_Name", "User_Family", "User_Mobile", "User_Khyaban_Asli",
            "User_GPS", "User_Tel", "User_Email"};

    private String signUp(Map<String, String> form) {
        String mobile = form.getOrDefault("User_Mobile", "");
        if (mobile.isEmpty() || find(users, "User_Mobile", mobile) != null) return "UnSuccessful";
        long next = 1;
        for (Map<String, Object> u : users) next = Math.max(next, num(u, "User_Id") + 1);
        Map<String, Object> u = obj("User_Id", next);
        saveProfile(u, form);
        users.add(u);
        return String.valueOf(next);
    }

    private String editAccount(Map<String, String> form) {
        Map<String, Object> u = user(form.get("User_Id"));
        if (u == null) return "UnSuccessful";
        Map<String, Object> owner = find(users, "User_Mobile", form.getOrDefault("User_Mobile", ""));
        if (owner != null && owner != u) return "UnSuccessful";
        saveProfile(u, form);
        return "Ok";
    }

    private static void saveProfile(Map<String, Object> u, Map<String, String> form) {
        for (String key : PROFILE) u.put(key, form.getOrDefault(key, ""));
        u.put("Id_Mahalat", form.getOrDefault("Id_Mahalle", ""));
    }

    private List<Object> login(String mobile) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> u = mobile.isEmpty() ? null : find(users, "User_Mobile", mobile);
        if (u == null) return out;
        Map<String, Object> record = obj("User_Id", str(u, "User_Id"));
        for (String key : PROFILE) record.put(key, str(u, key));
        record.put("Id_Mahalat", str(u, "Id_Mahalat"));
        out.add(record);
        return out;
    }

    private Map<String, Object> user(String userId) {
        if (userId == null || userId.isEmpty() || userId.equals("0")) return null;
        return find(users, "User_Id", userId);
    }

    // ---- helpers ----

    private static Reply json(Object value) {
        return new Reply(200, JSON, Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String value) {
        return new Reply(200, HTML, value.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String page) {
        return new Reply(200, HTML, page.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    private static List<Object> one(Object o) {
        List<Object> out = new ArrayList<>();
        out.add(o);
        return out;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Map<String, Object>>) v;
    }

    /** The first record whose key has this value (compared as text, so 7 and "7" match). */
    private static Map<String, Object> find(List<Map<String, Object>> records, String key, Object value) {
        String wanted = String.valueOf(value);
        for (Map<String, Object> r : records) {
            if (str(r, key).equals(wanted)) return r;
        }
        return null;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    private static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        return number(v == null ? null : v.toString());
    }

    /** Whole-number text to a number; anything else counts as 0. */
    private static long number(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "[12, 7]" to its numbers. */
    private static List<Long> numbers(String s) {
        List<Long> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : s.replace("[", "").replace("]", "").split(",")) {
            if (!part.trim().isEmpty()) out.add(number(part));
        }
        return out;
    }
}
