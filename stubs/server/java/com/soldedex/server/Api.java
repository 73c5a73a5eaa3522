/*
 * Stand-in for the app's own server (not part of the app): the actions it answers, computed from
 * the data file and from what the app has sent before (accounts, tokens, wish list, history,
 * follows, comments, claimed deals, posts, points). Field types follow what the app reads:
 * ids as strings, prices and counters that the app casts to double as numbers.
 */
package com.soldedex.server;

import com.google.gson.reflect.TypeToken;
import com.soldedex.server.Model.Banner;
import com.soldedex.server.Model.Category;
import com.soldedex.server.Model.Claim;
import com.soldedex.server.Model.Comment;
import com.soldedex.server.Model.Data;
import com.soldedex.server.Model.Note;
import com.soldedex.server.Model.Post;
import com.soldedex.server.Model.Product;
import com.soldedex.server.Model.Reply;
import com.soldedex.server.Model.Shop;
import com.soldedex.server.Model.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Api {

    static final String HOST = "https://api.shop.example";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    interface Handler {
        Object run(Req r);
    }

    /** A request: its form fields, uploaded files, the path version (v8, v9, v10) and the signed-in user. */
    static final class Req {
        Map<String, String> p;
        Map<String, byte[]> files;
        String version;
        User user;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** Thrown by a handler to answer at once with the given response. */
    static final class Fail extends RuntimeException {
        final Map<String, Object> res;

        Fail(Map<String, Object> res) {
            super(String.valueOf(res.get("msg")), null, false, false);
            this.res = res;
        }
    }

    private final Data data;
    private final Map<String, Object> settings;
    private final long t0 = now();
    private final SecureRandom random = new SecureRandom();
    private long seq = 50000;

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<Claim> claims = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Integer> captchas = new HashMap<>();
    private final Map<String, String> mails = new HashMap<>();
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final Map<String, Integer> keywords = new HashMap<>();
    private final Map<String, Integer> exposures = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Api(Path dataFile) {
        try {
            data = StubServer.GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        settings = new ConcurrentHashMap<>(data.settings);
        for (Category c : data.categories) {
            categories.put(c.id, c);
        }
        for (Product p : data.products) {
            p.start = t0 + (long) (p.start_h * 3600);
            p.end = t0 + (long) (p.end_h * 3600);
            products.put(p.id, p);
        }
        for (Shop s : data.shops) {
            shops.put(s.user_id, s);
        }
        for (User u : data.users) {
            u.email = u.email.toLowerCase(Locale.ROOT);
            u.rsToken = token();
            u.created = t0 - 86400L * 30;
            users.put(u.id, u);
        }
        for (Post p : data.posts) {
            p.time = t0 - (long) (p.created_h * 3600);
            posts.add(p);
        }
        for (Comment c : data.comments) {
            c.time = t0 - (long) (c.created_h * 3600);
            for (Reply x : c.replies) {
                x.cid = c.id;
                x.pid = c.pid;
                x.toUid = c.uid;
                x.time = c.time + 600;
            }
            comments.add(c);
        }
        for (Note n : data.notes) {
            n.time = t0 - (long) (n.created_h * 3600);
            notes.add(n);
        }
        register();
    }

    // ---------------------------------------------------------------- entry points

    synchronized Object call(String path, Map<String, String> form, Map<String, byte[]> upload) {
        Req r = new Req();
        r.p = form;
        r.files = upload;
        r.version = path.startsWith("/v") && path.indexOf('/', 1) > 0 ? path.substring(1, path.indexOf('/', 1)) : "";
        r.user = tokens.get(r.s("token"));
        if (r.user == null) {
            r.user = users.values().stream().filter(u -> u.rsToken.equals(r.s("token")) && !r.s("token").isEmpty())
                    .findFirst().orElse(null);
        }
        String action = path.contains("/search") && path.toLowerCase(Locale.ROOT).startsWith("/api/v2/") ? "search"
                : path.equals("/api/hot/category") ? "hot-words" : r.s("action");
        counts.merge(action, 1, Integer::sum);
        Handler h = handlers.get(action);
        if (h == null) {
            return res("404", "Unknown action: " + action);
        }
        Object res;
        try {
            res = h.run(r);
        } catch (Fail f) {
            res = f.res;
        }
        // Setting "prompts": top-level keys every answer carries while set, the app's upgrade and
        // review prompts ({"newVersionInfo": {"desc", "must"}} or {"alertType": "Add Review"}).
        Map<?, ?> prompts = map(settings.get("prompts"));
        if (prompts != null && res instanceof Map) {
            Map<Object, Object> prompted = new LinkedHashMap<>((Map<?, ?>) res);
            prompted.putAll(prompts);
            res = prompted;
        }
        return res;
    }

    synchronized Object exposure(String body) {
        counts.merge("trace/exposure", 1, Integer::sum);
        try {
            Map<String, Object> map = StubServer.GSON.fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
            for (Object item : (List<?>) map.get("product_map")) {
                exposures.merge(idText(((Map<?, ?>) item).get("product_id")), 1, Integer::sum);
            }
            return res("200", "Success");
        } catch (RuntimeException e) {
            return res("400", "The exposure data is not valid.");
        }
    }

    Object ipCountry(String ip) {
        return m("ip", ip, "country_code", settings.getOrDefault("ip_country", "US"));
    }

    /**
     * Facebook's Graph API as the Facebook login SDK asks it after a login: "me" answers the
     * requested fields of the person an access token belongs to; anything else is a Graph error.
     */
    Object graph(String path, Map<String, String> query) {
        Map<String, String> person = data.facebook.stream().filter(f -> f.get("token").equals(query.get("access_token")))
                .findFirst().orElse(null);
        if (person == null || !path.endsWith("/me")) {
            return m("error", m("message", person == null ? "Invalid OAuth access token." : "Unsupported request.",
                    "type", "OAuthException", "code", person == null ? 190 : 100));
        }
        Map<String, Object> me = new LinkedHashMap<>();
        for (String field : query.getOrDefault("fields", "id,name").split(",")) {
            // A requested field that the stored person lacks is dropped silently here. The Graph
            // API answers a field name that the User node does not define with an error (code
            // 100).
            if (person.containsKey(field) && !field.equals("token")) {
                me.put(field, person.get(field));
            }
        }
        return me;
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> account(String email) {
        return StubServer.GSON.fromJson(StubServer.GSON.toJson(byEmail(email)), Map.class);
    }

    synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    synchronized String mailCode(String email) {
        return mails.get(email.trim().toLowerCase(Locale.ROOT));
    }

    int requests(String action) {
        return counts.getOrDefault(action, 0);
    }

    Map<String, Object> settings() {
        return settings;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    // ---------------------------------------------------------------- dispatcher

    private void pub(String action, Handler h) {
        handlers.put(action, h);
    }

    /** Signed-in actions: no token is an ordinary error, an unknown token is 305 (the app signs out). */
    private void auth(String action, Handler h) {
        handlers.put(action, r -> {
            if (r.user == null || !tokens.containsKey(r.s("token"))) {
                throw new Fail(r.s("token").isEmpty() ? res("400", "Please sign in.")
                        : res("305", "Your session has expired. Please sign in again."));
            }
            return h.run(r);
        });
    }

    private void register() {
        // account
        pub("account/login", this::login);
        pub("account/fblogin", r -> social(r, true));
        pub("account/google-login", r -> social(r, false));
        pub("account/register", this::signUp);
        auth("account/check", this::checkEmail);
        auth("account/confirm", r -> {
            if (!r.user.verified) {
                throw fail("Your email has not been verified yet. Please enter the code from the email.");
            }
            return ok("Your email has been verified.", null);
        });
        auth("account/send", r -> {
            if (r.user.verified) {
                return ok("Your email has already been verified.", null);
            }
            sendVerifyMail(r.user);
            return ok("A new verification email has been sent to " + r.user.email + ".", null);
        });
        pub("account/forget", r -> {
            User u = byEmail(r.s("email"));
            if (u == null) {
                throw fail("No account uses this email.");
            }
            // Four digits: the app's reset screen takes no more.
            u.resetCode = code().substring(2);
            mails.put(u.email, u.resetCode);
            return ok("A verification code has been sent to your email.", null);
        });
        pub("account/verify", this::resetPassword);
        auth("account/updatepwd", r -> {
            checkPassword(r.s("password"));
            r.user.password = r.s("password");
            tokens.values().removeIf(u -> u == r.user);
            return ok("Your password has been changed. Please sign in again.", null);
        });
        auth("account/country", this::country);
        auth("account/push-status", r -> ok(List.of(m("wish_push", flag(r.user.wishPush), "new_push", flag(r.user.newPush)))));
        auth("account/invitation", this::invitation);
        auth("account/record", this::records);
        auth("account/withdraw", this::withdraw);
        auth("account/sum-data", this::sumData);
        pub("account/save-player-info", r -> {
            if (r.user != null) {
                r.user.playerId = r.s("player_id");
            }
            return ok(null);
        });
        // my
        // 1 = the user has got at most one coupon from lists (detail pages): the app asks right after
        // a claim and then shows the first-time guide.
        auth("my/info", r -> ok(m("is_first_app_list_get_code", claimsFrom(r.user, false) <= 1 ? 1 : 0,
                "is_first_app_detail_get_code", claimsFrom(r.user, true) <= 1 ? 1 : 0, "reviewer_id", r.user.id,
                "email", r.user.email, "user_name", r.user.name, "is_verified", r.user.verified ? 1 : 0)));
        pub("my/msg-is-read", r -> ok(m("is_read_request", r.user == null || r.user.readRequest ? 1 : 0,
                "is_read_collect", r.user == null || r.user.readCollect ? 1 : 0)));
        auth("my/reg-lottery", r -> ok(m("is_reg_lottery", r.user.lotteryReg ? 1 : 0)));
        auth("my/category-preferences", r -> ok(m("categories", data.categories.stream().filter(c -> !c.adult)
                        .map(c -> m("id", c.id, "name", c.name, "selected", String.valueOf(r.user.prefs.contains(c.id))))
                        .collect(Collectors.toList()), "preferences", r.user.prefs)));
        auth("my/category-preferences-save", this::savePreferences);
        auth("my/follow-list", this::followList);
        auth("my/follow", r -> follow(r, true));
        auth("my/unfollow", r -> follow(r, false));
        auth("my/shops", r -> ok(m("rows", r.user.shops.stream().map(shops::get).map(s -> shop(s, r.user))
                .collect(Collectors.toList()))));
        auth("my/fans-add", r -> followShop(r, true));
        auth("my/fans-del", r -> followShop(r, false));
        auth("my/music-list", r -> ok(m("Audios", slice(data.music, page(r), limit(r, 20)).stream()
                .map(a -> m("audio_id", a.id, "audio_name", a.name, "author", a.author, "audio_url", a.url))
                .collect(Collectors.toList()))));
        pub("my/music-trace", r -> {
            data.music.stream().filter(a -> a.id.equals(r.s("audio_id"))).forEach(a -> a.uses++);
            return ok(null);
        });
        auth("my/post-list", r -> ok(m("myPostList", slice(postsOf(r.user.id, r.user), page(r), limit(r, 10))
                .stream().map(p -> post(p, r.user)).collect(Collectors.toList()), "author", author(r.user, r.user))));
        auth("my/post-del", r -> {
            Post p = ownPost(r);
            posts.remove(p);
            return ok("Your post has been deleted.", null);
        });
        auth("my/paypal", r -> ok(m("paypal", r.user.paypal, "is_bind", r.user.paypal.isEmpty() ? 0 : 1)));
        auth("my/bind-paypal", r -> {
            if (!EMAIL.matcher(r.s("paypal")).matches()) {
                throw fail("Please enter a valid PayPal account.");
            }
            r.user.paypal = r.s("paypal");
            return ok("Your PayPal account has been linked.", null);
        });
        auth("my/follow-post-list", r -> ok(slice(visiblePosts(r.user, p -> r.user.follows.contains(p.uid)),
                page(r), limit(r, 10)).stream().map(p -> post(p, r.user)).collect(Collectors.toList())));
        pub("my/follow-commend", r -> ok(m("followCommendList", users.values().stream()
                .filter(u -> u != r.user && (r.user == null || !r.user.follows.contains(u.id)))
                .filter(u -> posts.stream().anyMatch(p -> p.uid.equals(u.id)))
                .sorted(Comparator.comparingInt(u -> -fans(u.id))).limit(8)
                .map(u -> m("reviewer_id", u.id, "reviewer_name", u.name, "thumb_img", thumb(u)))
                .collect(Collectors.toList()))));
        // common, start-up
        pub("common/base-info", r -> ok(m("client_ip", r.s("_ip"))));
        pub("common/reg-lottery", r -> ok(m("is_allow_lottery", settings.getOrDefault("reg_lottery", 0))));
        pub("common/reg-lottery-trace", r -> ok(null));
        pub("common/click-trace", r -> ok(null));
        pub("common/check-ver-up", this::checkVersion);
        pub("common/questionnaire-data", r -> ok(m("fromList", survey().stream()
                .map(o -> m("value", o.get("value"), "code", ((Number) o.get("code")).intValue(), "selected", false))
                .collect(Collectors.toList()))));
        auth("common/questionnaire-add", r -> {
            if (survey().stream().noneMatch(o -> idText(o.get("code")).equals(r.s("from")))) {
                throw fail("Please choose an answer.");
            }
            r.user.survey = r.s("from");
            return ok("Thank you for your answer.", null);
        });
        pub("change-domain/update-domain", r -> {
            if (r.user != null && !r.s("domain").isEmpty()) {
                r.user.domain = r.s("domain");
            }
            return ok(null);
        });
        pub("mall/index", r -> {
            Map<?, ?> c = map(settings.get("campaign"));
            boolean on = c != null && "1".equals(idText(c.get("running")));
            return ok(c == null ? m("has_activity", 0) : m("has_activity", on ? 1 : 0, "activity_id", idText(c.get("id")),
                    "title", c.get("title"), "icon", c.get("icon"), "f_list", c.get("f_list"), "f_detail", c.get("f_detail")));
        });
        auth("mall/shopify-url", r -> ok(m("shopify_url", settings.getOrDefault("mall_url", ""))));
        pub("browse/click-record", r -> ok(null));
        pub("browse/banner-click", r -> ok(null));
        // articles and V-Show posts
        pub("article/last", r -> ok(posts.stream().map(p -> Long.parseLong(p.id)).max(Long::compare).map(String::valueOf).orElse("0")));
        pub("article/list", r -> {
            Map<String, Object> res = ok(slice(visiblePosts(r.user, p -> true), page(r), limit(r, 20)).stream()
                    .map(p -> post(p, r.user)).collect(Collectors.toList()));
            res.put("page", String.valueOf(page(r)));
            return res;
        });
        pub("article/homepage", this::homepage);
        pub("article/video-list", this::videoList);
        pub("article/browse", r -> {
            posts.stream().filter(p -> p.id.equals(r.s("article_id"))).forEach(p -> p.reads++);
            return ok(null);
        });
        auth("article/read-point", r -> {
            Post p = post(r.s("article_id"));
            if (p.uid.equals(r.user.id) || !p.rewarded.add(r.user.id)) {
                return ok("", "");
            }
            addPoints(r.user, 1, "Watched a V-Show post");
            return ok("You earned 1 point for watching this post.", "You earned 1 point for watching this post.");
        });
        auth("article/praise", r -> {
            Post p = post(r.s("article_id"));
            if (!p.likes.remove(r.user.id)) {
                p.likes.add(r.user.id);
            }
            return ok(m("is_like", p.likes.contains(r.user.id) ? 1 : 2, "up_count", String.valueOf(p.likes.size())));
        });
        auth("my/is-first-post", r -> ok(m("is_first", postsOf(r.user.id, r.user).isEmpty() ? 1 : 0)));
        auth("my/post-add", this::publish);
        // products, lists, categories
        pub("product/info", this::productInfo);
        pub("product/index", r -> ok(m("product", item(product(r), r.user))));
        pub("product/simple-info", r -> {
            Product p = product(r);
            return ok(m("productInfo", m("price", p.price, "final_price", p.fin, "currency_show", currency(p),
                    "currency_sign", currency(p), "product_id", p.id, "domain", p.domain, "image_large", img("p" + p.id + "a"),
                    "art_name", p.name)));
        });
        pub("product/list", this::productList);
        pub("disclose/app-newest", r -> {
            List<Product> all = filtered(r, live(r));
            all.sort(Comparator.comparingLong((Product p) -> -p.start).thenComparing(p -> p.id));
            return pageWithNext(r, sorted(r, all));
        });
        pub("disclose/search", r -> {
            String words = r.s("keyword").toLowerCase(Locale.ROOT);
            return pageWithNext(r, live(r).stream().filter(p -> Arrays.stream(words.split("\\s+"))
                    .allMatch(w -> (p.name + " " + p.desc).toLowerCase(Locale.ROOT).contains(w))).collect(Collectors.toList()));
        });
        pub("deal/featured", r -> ok(slice(live(r).stream().filter(p -> p.featured).collect(Collectors.toList()),
                page(r), limit(r, 40)).stream().map(p -> item(p, r.user)).collect(Collectors.toList())));
        pub("product/categories", r -> ok(data.categories.stream().filter(c -> !c.adult)
                .map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList())));
        pub("product/category-hot-products", this::categoryHot);
        pub("product/category-list", r -> ok(m(
                "categoryList", data.categories.stream().filter(c -> !c.adult)
                        .map(c -> m("name", c.name, "id", c.id, "f", f(c))).collect(Collectors.toList()),
                "categoryHotList", data.categories.stream().filter(c -> c.hot)
                        .map(c -> m("name", c.name, "category_id", c.id, "f", f(c))).collect(Collectors.toList()))));
        pub("product/recommend", r -> ok(live(r).stream().sorted(Comparator.comparingInt(p -> -p.up)).limit(10)
                .map(p -> item(p, r.user)).collect(Collectors.toList())));
        pub("product/you-may-like", this::youMayLike);
        pub("product/winter", this::winter);
        pub("product/verify", this::captcha);
        auth("product/instant-deal", r -> claim(r, false));
        auth("product/code-check", r -> claim(r, true));
        auth("product/thump", this::thump);
        auth("product/push", r -> {
            r.user.newPush = !r.user.newPush;
            return res(r.user.newPush ? "200" : "201", r.user.newPush ? "New deal alerts are on." : "New deal alerts are off.");
        });
        pub("search-products/event", r -> ok(null));
        pub("search-products/filter", r -> ok(null));
        pub("keyword/search", this::suggest);
        pub("search", this::search);
        pub("hot-words", this::hotWords);
        pub("integral/banner", r -> ok(data.banners.stream().map(b -> m("banner_id", b.id, "banner_img_url", b.image,
                "banner_url", b.url, "app_route", b.app_route)).collect(Collectors.toList())));
        pub("prize/is-giveaway", r -> {
            Map<?, ?> g = map(settings.get("giveaway"));
            boolean on = g != null && "1".equals(idText(g.get("show")));
            return ok(m("is_show", on ? 1 : 0, "activity_entrance_image", on ? g.get("image") : ""));
        });
        // shops and the seller messenger
        pub("shop/index", r -> ok(shop(shopOf(r.s("user_id")), r.user)));
        pub("shop/product", r -> {
            Product p = product(r);
            Shop s = shopOf(p.shop);
            return ok(m("shop", shop(s, r.user), "image_large", img("p" + p.id + "a"), "media", media(p),
                    "is_fans", r.user != null && r.user.shops.contains(s.user_id) ? 1 : 0));
        });
        pub("shop/activity", r -> ok(m("rows", slice(shopOf(r.s("user_id")).activities, page(r), limit(r, 20)).stream()
                .map(a -> m("title", a.title, "create_time", a.created, "activity_id", a.id)).collect(Collectors.toList()))));
        pub("seller/get-user-list", r -> {
            if (r.user == null) {
                return res("300", "No conversations yet.");
            }
            Set<String> sellers = new LinkedHashSet<>(r.user.shops);
            data.messages.stream().filter(x -> x.buyer.equals(r.user.id)).forEach(x -> sellers.add(x.seller));
            return ok(sellers.stream().map(id -> m("user_id", id, "user_name", users.get(id).name, "unread_count", unread(id, r.user)))
                    .collect(Collectors.toList()));
        });
        // The account is found by its chat token: a seller's for the chat, the user's own for the Me tab.
        pub("seller/get-unread-count", r -> {
            if (r.user == null) {
                throw fail("Account not found.");
            }
            Map<String, Object> res = ok(null);
            res.put("userId", r.user.id);
            res.put("unread_count", String.valueOf(data.messages.stream().filter(x -> x.buyer.equals(r.user.id) && !x.read).count()));
            return res;
        });
        // The buyer is named by email (autograph), the seller by id (fromeUserId).
        pub("seller/get-unread-list", r -> {
            User buyer = byEmail(r.s("autograph"));
            if (buyer == null) {
                throw fail("User not found.");
            }
            return ok(List.of(m("unread_count", unread(r.s("fromeUserId"), buyer))));
        });
        // deal requests (claimed coupons)
        auth("deal/index", this::dealRequests);
        auth("deal/archive", r -> {
            List<String> ids = Arrays.asList(r.s("request_id").split(","));
            List<Claim> mine = claims.stream().filter(c -> c.uid.equals(r.user.id) && !c.archived && ids.contains(c.id))
                    .collect(Collectors.toList());
            if (mine.isEmpty()) {
                throw fail("Deal request not found.");
            }
            mine.forEach(c -> c.archived = true);
            return ok("Archived.", null);
        });
        // wish list and history
        auth("wish/add", r -> {
            Product p = product(r);
            if (!r.user.wish.contains(p.id)) {
                r.user.wish.add(0, p.id);
                p.wishes++;
                r.user.readCollect = false;
            }
            return ok("Added to your favorites.", null);
        });
        auth("wish/delete", r -> {
            if (r.user.wish.remove(r.s("product_id"))) {
                product(r).wishes--;
            }
            return ok("Removed from your favorites.", null);
        });
        auth("wish/list", r -> {
            r.user.readCollect = true;
            return ok(m("products", items(slice(r.user.wish, page(r), limit(r, 20)), r.user)));
        });
        auth("wish/clear", r -> {
            r.user.wish.forEach(id -> products.get(id).wishes--);
            r.user.wish.clear();
            return ok("Your favorites have been cleared.", null);
        });
        auth("wish/push", r -> {
            r.user.wishPush = !r.user.wishPush;
            return res(r.user.wishPush ? "200" : "201", r.user.wishPush ? "Favorite deal alerts are on." : "Favorite deal alerts are off.");
        });
        auth("browse/index", r -> ok(m("products", items(slice(r.user.history, page(r), limit(r, 20)), r.user))));
        auth("browse/delete-record", r -> {
            if (!r.user.history.remove(r.s("product_id"))) {
                throw fail("This record was not found.");
            }
            return ok("Deleted.", null);
        });
        auth("browse/delete-all", r -> {
            r.user.history.clear();
            return ok("Your browsing history has been cleared.", null);
        });
        // comments, replies, votes, notifications
        pub("integral/hot-comment", r -> ok(visibleComments(r.user, product(r).id).stream()
                .filter(c -> count(c.votes, 1) > 0).sorted(Comparator.comparingInt(c -> -count(c.votes, 1))).limit(3)
                .map(c -> comment(c, r.user)).collect(Collectors.toList())));
        pub("integral/comment-list", r -> {
            List<Comment> all = visibleComments(r.user, product(r).id);
            Map<String, Object> res = ok(slice(all, page(r), limit(r, 10)).stream().map(c -> comment(c, r.user))
                    .collect(Collectors.toList()));
            res.put("next_page", nextPage(all.size(), page(r), limit(r, 10)));
            return res;
        });
        pub("integral/reply-list", this::replyList);
        auth("integral/my-comments", this::myComments);
        auth("integral/comments-box", this::notifications);
        auth("integral/status", r -> {
            notes.stream().filter(n -> n.uid.equals(r.user.id) && n.id.equals(r.s("message_id"))).forEach(n -> n.read = true);
            return ok(null);
        });
        auth("integral/report-comment", r -> report(r, "comment"));
        auth("integral/report-reviewer", r -> report(r, "reviewer"));
        auth("integral/account-info", this::accountInfo);
        auth("integral/list", r -> {
            int page = page(r), limit = limit(r, 20);
            return ok(m("next_page", nextPage(r.user.pointLog.size(), page, limit),
                    "listing", slice(r.user.pointLog, page, limit)));
        });
        auth("integral/handle-name", this::changeName);
        auth("comment/praise", r -> vote(r, true));
        auth("comment/boo", r -> vote(r, false));
        auth("image/add-comment", this::addComment);
        auth("image/add-reply", this::addReply);
        auth("image/info", this::editProfile);
        auth("image/feedback", r -> {
            if (r.s("content").isEmpty()) {
                throw fail("Please tell us what happened.");
            }
            reports.add(m("kind", "feedback", "user", r.user.id, "content", r.s("content"), "images", images(r)));
            return ok("Thank you for your feedback.", null);
        });
        auth("report/handle", r -> {
            if (r.s("report_group").isEmpty()) {
                throw fail("Please choose a reason.");
            }
            if ("Other".equals(r.s("report_group")) && r.s("report_reason").isEmpty()) {
                throw fail("Please tell us more about the problem.");
            }
            List<String> pictures = r.p.entrySet().stream().filter(e -> e.getKey().startsWith("report_image["))
                    .map(Map.Entry::getValue).collect(Collectors.toList());
            reports.add(m("kind", "deal", "user", r.user.id, "product_id", r.s("product_id"), "group", r.s("report_group"),
                    "reason", r.s("report_reason"), "images", pictures));
            return ok("Thank you for your report. We will check this deal.", null);
        });
        // Every file part is stored: "file" (or the only part) answers as file_url, others as <name>_url.
        auth("upload/index", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            for (String name : r.files.keySet()) {
                String url = part(r, name);
                d.put(name.equals("file") || r.files.size() == 1 ? "file_url" : name + "_url", url);
            }
            if (!d.containsKey("file_url")) {
                throw fail("Please choose a file.");
            }
            return ok(d);
        });
        // black friday and prizes
        pub("black-friday/activity-passport-banner-info", this::blackFriday);
        pub("black-friday/trace", r -> ok(null));
        auth("black-friday/blind", r -> {
            if (r.user.prize == null || r.user.prize == 0 || !String.valueOf(r.user.prize).equals(idText(r.s("prize_code")))) {
                throw fail("There is no mystery box to open.");
            }
            return ok(null);
        });
        auth("black-friday/submit", this::claimPrize);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r) {
        User u = byEmail(r.s("email").isEmpty() ? r.s("user_name") : r.s("email"));
        if (u == null) {
            throw fail("This email is not registered.");
        }
        if (u.password.isEmpty() || !u.password.equals(r.p.getOrDefault("password", ""))) {
            throw fail("Incorrect password.");
        }
        return signedIn(u, "Signed in successfully.");
    }

    private Object social(Req r, boolean facebook) {
        String id = r.s("id");
        if (id.isEmpty()) {
            throw fail("Sign-in failed. Please try again.");
        }
        User u = users.values().stream().filter(x -> id.equals(facebook ? x.fbId : x.googleId)).findFirst().orElse(null);
        if (u == null) {
            String email = r.s("email").isEmpty() ? r.s("user_name") : r.s("email");
            if (!EMAIL.matcher(email).matches()) {
                throw fail("Your account has no email address we can use.");
            }
            u = byEmail(email);
            if (u == null) {
                u = newUser(email, "", r);
            }
            u.verified = true;
            if (facebook) {
                u.fbId = id;
            } else {
                u.googleId = id;
            }
        }
        return signedIn(u, "Signed in successfully.");
    }

    private Object signUp(Req r) {
        String email = r.s("email").isEmpty() ? r.s("user_name") : r.s("email");
        Integer answer = captchas.remove(r.s("id_code"));
        if (!EMAIL.matcher(email).matches()) {
            throw fail("Email is null or invalid.");
        }
        checkPassword(r.p.getOrDefault("password", ""));
        if (answer == null || !answer.toString().equals(r.s("check_code"))) {
            throw fail("The check code is wrong.");
        }
        if (byEmail(email) != null) {
            throw fail("This email has already been registered.");
        }
        User u = newUser(email, r.p.get("password"), r);
        u.subscribed = "true".equals(r.s("isSubscribe"));
        sendVerifyMail(u);
        return signedIn(u, "Welcome! We have sent a verification code to " + u.email + ".");
    }

    private User newUser(String email, String password, Req r) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.email = email.toLowerCase(Locale.ROOT);
        u.name = u.email.substring(0, u.email.indexOf('@'));
        u.password = password;
        u.rsToken = token();
        u.created = now();
        u.lotteryReg = "1".equals(r.s("is_from_lottery"));
        if (users.containsKey(r.s("parentid"))) {
            u.parent = r.s("parentid");
        }
        users.put(u.id, u);
        addPoints(u, 10, "Sign-up bonus");
        note(u.id, "2", "Welcome to Soldedex", "Claim a coupon from any deal and it shows under Deal Requested.", "[]", "");
        return u;
    }

    private Map<String, Object> signedIn(User u, String msg) {
        String token = token();
        tokens.put(token, u);
        Map<String, Object> res = ok(msg, token);
        res.put("reviewer_id", Long.parseLong(u.id));
        return res;
    }

    private Object checkEmail(Req r) {
        if (r.user.verified) {
            return ok("Your email has already been verified.", null);
        }
        if (r.s("checkcode").isEmpty() || !r.s("checkcode").equals(r.user.verifyCode)) {
            throw fail("The code is not correct. Please check your email.");
        }
        r.user.verified = true;
        r.user.verifyCode = null;
        return ok("Your email has been verified.", null);
    }

    private Object resetPassword(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(r.s("code"))) {
            throw fail("The code is not correct.");
        }
        checkPassword(r.p.getOrDefault("password", ""));
        u.password = r.p.get("password");
        u.resetCode = null;
        u.verified = true;
        return ok("Your password has been reset. Please sign in.", null);
    }

    private void checkPassword(String password) {
        if (password.length() < 6) {
            throw fail("The password must have at least 6 characters.");
        }
    }

    private void sendVerifyMail(User u) {
        u.verifyCode = code();
        mails.put(u.email, u.verifyCode);
    }

    private Object country(Req r) {
        double saved = claims.stream().filter(c -> c.uid.equals(r.user.id)).map(c -> products.get(c.pid))
                .mapToDouble(p -> p.price - p.fin).sum();
        return ok(m("balance", round(r.user.money1 + r.user.money2), "integral", r.user.points, "country", r.s("country"),
                "save", List.of(m("saving", String.format(Locale.US, "%.2f", saved), "currency_show", currencyOf(r.user.domain)))));
    }

    private Object invitation(Req r) {
        if (r.p.containsKey("email")) {
            if (!EMAIL.matcher(r.s("email")).matches()) {
                throw fail("Please enter a valid email.");
            }
            r.user.subscribed = true;
            return ok("You have subscribed to our newsletter.", null);
        }
        return ok(users.values().stream().filter(u -> u.parent.equals(r.user.id))
                .map(u -> m("created_time", time(u.created), "user_name", u.name, "money", settings.getOrDefault("referral_reward", "1.00")))
                .collect(Collectors.toList()));
    }

    private Object records(Req r) {
        if (r.p.containsKey("is_thumbs")) {
            String kind = r.s("is_thumbs");
            return ok(r.user.withdrawals.stream().filter(w -> kind.equals(w.get("kind")))
                    .map(w -> m("create_time", w.get("time"), "amount", String.format(Locale.US, "%.2f", (Double) w.get("amount")),
                            "status", "pending".equals(w.get("status")) ? "Pending" : "Success"))
                    .collect(Collectors.toList()));
        }
        return ok(m("self", r.user.withdrawals.stream().filter(w -> "1".equals(w.get("kind")))
                .map(w -> m("status", "pending".equals(w.get("status")) ? "Processing" : "Paid", "create_time", w.get("time"),
                        "amount", String.format(Locale.US, "%s%.2f(PayPal)", currencyOf(r.user.domain), (Double) w.get("amount"))))
                .collect(Collectors.toList())));
    }

    private Object withdraw(Req r) {
        boolean posts = "2".equals(r.s("is_thumbs"));
        String text = r.s("account").isEmpty() ? r.s("amount") : r.s("account");
        int amount;
        try {
            amount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw fail("Please enter an integer amount.");
        }
        if (!EMAIL.matcher(r.s("paypal_num")).matches()) {
            throw fail("Please enter a valid PayPal account.");
        }
        if (amount <= 0 || r.p.containsKey("is_thumbs") && amount < 20) {
            throw fail("Please enter an integer that is equal to or greater than $20.");
        }
        double balance = posts ? r.user.money2 : r.user.money1;
        if (amount > balance) {
            throw fail("Your balance is not enough.");
        }
        if (posts) {
            r.user.money2 = round(balance - amount);
        } else {
            r.user.money1 = round(balance - amount);
        }
        r.user.withdrawals.add(0, m("kind", posts ? "2" : "1", "amount", (double) amount, "status", "pending",
                "time", time(now()), "paypal", r.s("paypal_num")));
        return ok("Your withdrawal request has been submitted.", null);
    }

    private Object sumData(Req r) {
        boolean posts = "2".equals(r.s("is_thumbs"));
        String kind = posts ? "2" : "1";
        double money = posts ? r.user.money2 : r.user.money1;
        double paid = r.user.withdrawals.stream().filter(w -> kind.equals(w.get("kind"))).mapToDouble(w -> (Double) w.get("amount")).sum();
        List<Post> mine = postsOf(r.user.id, r.user);
        int count = mine.size(), likes = mine.stream().mapToInt(p -> p.likes.size()).sum();
        return ok(m("verified_money", money, "sum_money", round(money + paid),
                "withdraw_status", money >= 20 ? "enable" : "Sorry, your balance needs to be at least $20 before you can make a withdrawal.",
                "verified_count", String.valueOf(posts ? likes : r.user.points), "post_count", count,
                "rule", "Every published V-Show post earns " + currencyOf(r.user.domain)
                        + money(((Number) settings.getOrDefault("post_reward", 1.0)).doubleValue()) + ". You can withdraw from $20 to PayPal."));
    }

    private Object savePreferences(Req r) {
        List<String> ids = Arrays.stream(r.s("category_ids").split(",")).map(String::trim)
                .filter(id -> categories.containsKey(id) && !categories.get(id).adult).distinct().collect(Collectors.toList());
        if (ids.isEmpty()) {
            throw fail("Please select at least 1 category.");
        }
        r.user.prefs = ids;
        Map<String, Object> res = ok("Your interests have been saved.", null);
        res.put("message", "Your interests have been saved.");
        return res;
    }

    private Object accountInfo(Req r) {
        User u = r.user;
        Map<String, Object> info = m("reviewer_name", u.name, "thumb_img", thumb(u), "reviewer_id", u.id, "art_gender", u.gender,
                "art_birthday", u.birthday, "profile_url", u.city, "interests", u.bio, "email", u.email,
                "last_review_scraped", time(u.created));
        Map<String, Object> d = m("is_read", notes.stream().anyMatch(n -> n.uid.equals(u.id) && !n.read) ? 1 : 0,
                "reviews_info", info, "is_v", 0, "follow_count", String.valueOf(u.follows.size()), "fans_count", String.valueOf(fans(u.id)),
                "integral", u.points, "rs_token", u.rsToken, "autograph", u.name,
                "focus_group", u.prefs.stream().map(id -> categories.get(id).name).collect(Collectors.toList()));
        if (u.oldName != null) {
            d.put("nick_name_history", u.oldName);
        }
        return ok(d);
    }

    private Object changeName(Req r) {
        String name = r.s("user_name");
        if (name.isEmpty() || name.length() > 30) {
            throw fail("Please enter a user name of 1 to 30 characters.");
        }
        if (r.user.oldName != null) {
            throw fail("The user name can only be changed once.");
        }
        if (users.values().stream().anyMatch(u -> u != r.user && u.name.equalsIgnoreCase(name))) {
            throw fail("This user name is already taken.");
        }
        r.user.oldName = r.user.name;
        r.user.name = name;
        return ok("Your user name has been changed.", null);
    }

    private Object editProfile(Req r) {
        User u = r.user;
        if (!r.s("gender").isEmpty()) {
            if (!List.of("1", "2", "3").contains(r.s("gender"))) {
                throw fail("Please choose a gender.");
            }
            u.gender = r.s("gender");
        }
        if (!r.s("birthday").isEmpty()) {
            u.birthday = r.s("birthday");
        }
        if (!r.s("address").isEmpty()) {
            u.city = r.s("address");
        }
        if (!r.s("brief_introduction").isEmpty()) {
            u.bio = r.s("brief_introduction");
        }
        if (!r.s("head_img").isEmpty()) {
            u.thumb = storeImage(r.s("head_img"));
        }
        return ok("Your profile has been updated.", null);
    }

    private Object checkVersion(Req r) {
        Map<?, ?> rel = map(settings.get("release"));
        String latest = rel == null ? "" : String.valueOf(rel.get("version"));
        String app = r.s("app_version");
        boolean newer = !latest.isEmpty() && app.matches("\\d.*") && compareVersions(app, latest) < 0;
        if (!newer) {
            return ok(m("has_new", 0));
        }
        boolean forced = compareVersions(app, String.valueOf(rel.get("min_version"))) < 0;
        return ok(m("has_new", 1, "app_up_info", m("is_prompt", "1", "up_type", forced ? "1" : "0", "app_ver", latest,
                "app_up_content", rel.get("content"))));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? leadingInt(x[i]) : 0, i < y.length ? leadingInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int leadingInt(String s) {
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---------------------------------------------------------------- follows

    private Object followList(Req r) {
        boolean followers = "1".equals(r.s("type"));
        User me = r.user;
        List<User> all = followers ? users.values().stream().filter(u -> u.follows.contains(me.id)).collect(Collectors.toList())
                : me.follows.stream().map(users::get).collect(Collectors.toList());
        return ok(m("rows", slice(all, page(r), limit(r, 20)).stream().map(u -> {
            Map<String, Object> row = m("a_reviewer_id", followers ? u.id : me.id, "b_reviewer_id", followers ? me.id : u.id,
                    "reviewer_name", u.name, "thumb_img", thumb(u), "post_count", postsOf(u.id, me).size(),
                    "fans_count", fans(u.id), "is_follow", me.follows.contains(u.id) ? 1 : 0);
            return row;
        }).collect(Collectors.toList())));
    }

    private Object follow(Req r, boolean on) {
        String id = r.s("b_reviewer_id");
        if (!users.containsKey(id)) {
            throw fail("This user was not found.");
        }
        if (id.equals(r.user.id)) {
            throw fail("You cannot follow yourself.");
        }
        if (on) {
            r.user.follows.add(id);
        } else {
            r.user.follows.remove(id);
        }
        return ok(on ? "Followed." : "Unfollowed.", null);
    }

    private Object followShop(Req r, boolean on) {
        Shop s = shopOf(r.s("user_id"));
        if (on) {
            r.user.shops.add(s.user_id);
        } else {
            r.user.shops.remove(s.user_id);
        }
        String msg = on ? "You are now following " + s.name + "." : "You no longer follow " + s.name + ".";
        Map<String, Object> res = ok(msg, null);
        res.put("message", msg);
        return res;
    }

    // ---------------------------------------------------------------- posts

    private Object homepage(Req r) {
        String id = first(r, "reviewer_id", "b_reviewer_id", "author_id", "user_id");
        User a = users.get(id);
        if (a == null) {
            throw fail("This user was not found.");
        }
        List<Map<String, Object>> list = slice(postsOf(a.id, r.user), page(r), limit(r, 10)).stream()
                .map(p -> post(p, r.user)).collect(Collectors.toList());
        return ok(m("author", author(a, r.user), "postList", list, "myPostList", list));
    }

    /** The vertical feed: from_type 1 followed users, 2 own (or author_id), 3 an author, else all; after the article_id cursor. */
    private Object videoList(Req r) {
        String type = r.s("from_type");
        String author = first(r, "author_id", "reviewer_id");
        User u = r.user;
        Predicate<Post> which = "1".equals(type) ? p -> u != null && u.follows.contains(p.uid)
                : "2".equals(type) ? p -> p.uid.equals(author.isEmpty() && u != null ? u.id : author)
                : "3".equals(type) ? p -> p.uid.equals(author) : p -> true;
        List<Post> all = visiblePosts(u, which.and(p -> !p.video.isEmpty()));
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).id.equals(r.s("article_id"))) {
                from = i + 1;
            }
        }
        return ok(all.subList(from, Math.min(all.size(), from + limit(r, 10))).stream().map(p -> post(p, u))
                .collect(Collectors.toList()));
    }

    private Object publish(Req r) {
        String title = first(r, "article_title", "describe", "title", "content");
        String videoUrl = first(r, "video_url", "file_url");
        byte[] upload = r.files.containsKey("video") ? r.files.get("video") : r.files.get("file");
        Number maxMb = (Number) settings.getOrDefault("max_video_mb", 50);
        if (upload != null && upload.length > maxMb.doubleValue() * 1024 * 1024) {
            throw fail("The video is too large. Please keep it under " + maxMb.intValue() + " MB.");
        }
        String video = videoUrl.isEmpty() ? part(r, "file", "video") : videoUrl;
        // An edit names its post by article_id, or sends the video URL the post already has.
        Post p = r.s("article_id").isEmpty() ? posts.stream().filter(x -> x.uid.equals(r.user.id)
                && !videoUrl.isEmpty() && x.video.equals(videoUrl)).findFirst().orElse(null) : ownPost(r);
        boolean created = p == null;
        if (created) {
            if (video.isEmpty()) {
                throw fail("Please add a video.");
            }
            p = new Post();
            p.id = String.valueOf(++seq);
            p.uid = r.user.id;
            p.time = now();
            posts.add(p);
        }
        p.title = title;
        if (!video.isEmpty()) {
            p.video = video;
        }
        String cover = first(r, "image_big", "cover_url", "cover");
        if (cover.isEmpty()) {
            cover = part(r, "cover", "thumbnail", "image");
        }
        if (!cover.isEmpty()) {
            p.cover = cover;
        }
        if (!r.s("video_seconds").isEmpty()) {
            p.seconds = r.s("video_seconds");
        }
        p.pid = products.containsKey(r.s("product_id")) ? r.s("product_id") : "";
        p.link = first(r, "soldedex_url", "link");
        if (created) {
            r.user.money2 = round(r.user.money2 + ((Number) settings.getOrDefault("post_reward", 1.0)).doubleValue());
        }
        return ok(created ? "Your post has been published." : "Your post has been updated.", m("article_id", p.id));
    }

    private Post post(String id) {
        return posts.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(() -> fail("This post was not found."));
    }

    private Post ownPost(Req r) {
        Post p = post(r.s("article_id"));
        if (!p.uid.equals(r.user.id)) {
            throw fail("This post was not found.");
        }
        return p;
    }

    private List<Post> postsOf(String uid, User viewer) {
        return visiblePosts(viewer, p -> p.uid.equals(uid));
    }

    private List<Post> visiblePosts(User viewer, Predicate<Post> which) {
        return posts.stream().filter(which).filter(p -> viewer == null || !viewer.blocked.contains(p.uid))
                .sorted(Comparator.comparingLong((Post p) -> -p.time).thenComparing(p -> -Long.parseLong(p.id)))
                .collect(Collectors.toList());
    }

    private Map<String, Object> post(Post p, User viewer) {
        User a = users.get(p.uid);
        String cover = p.cover.isEmpty() ? img("a" + p.id) : p.cover;
        Map<String, Object> m = m("article_id", p.id, "reviewer_id", p.uid, "reviewer_name", a.name, "thumb_img", thumb(a),
                "article_title", p.title, "title", p.title, "describe", p.title, "video_url", p.video, "image_big", cover,
                "image_small", cover, "video_seconds", p.seconds, "product_id", p.pid, "link", p.link,
                "is_link", p.link.isEmpty() ? "0" : "1", "status", String.valueOf(p.status), "publish_time", time(p.time),
                "create_time", time(p.time), "update_time", time(p.time), "read_count", String.valueOf(p.reads),
                "up_count", String.valueOf(p.likes.size()), "comment_count", "0",
                "is_like", viewer != null && p.likes.contains(viewer.id) ? 1 : 2, "is_v", 0, "is_featured", 0,
                "url", "http://m.shop.example/#/editorsDetails/" + p.id, "article_url", "http://m.shop.example/#/editorsDetails/" + p.id);
        Product linked = products.get(p.pid);
        if (linked != null) {
            m.put("productInfo", m("price", linked.price, "final_price", linked.fin, "currency_show", currency(linked),
                    "currency_sign", currency(linked), "product_id", linked.id, "domain", linked.domain,
                    "image_large", img("p" + linked.id + "a"), "art_name", linked.name));
        }
        return m;
    }

    private Map<String, Object> author(User a, User viewer) {
        return m("reviewer_id", a.id, "reviewer_name", a.name, "thumb_img", thumb(a), "fans_count", fans(a.id),
                "follow_count", a.follows.size(), "post_count", postsOf(a.id, viewer).size(),
                "is_follow", viewer == null ? 0 : viewer == a ? 2 : viewer.follows.contains(a.id) ? 1 : 0,
                "is_v", 0, "is_rs", a.seller ? 1 : 0);
    }

    // ---------------------------------------------------------------- products

    private Object productInfo(Req r) {
        Product p = products.get(r.s("product_id"));
        if (p == null) {
            throw fail("The product is not exist.");
        }
        User u = r.user;
        if (u != null) {
            u.history.remove(p.id);
            u.history.add(0, p.id);
        }
        User seller = users.get(p.shop);
        Map<String, Object> d = m("product", detail(p, u), "amazon_link", buyLink(p), "rs_token", seller.rsToken,
                "email", u == null ? "" : u.email, "seller_email", seller.email, "seller_token", seller.rsToken,
                "seller_name", seller.name, "is_rs", 1);
        return ok(d);
    }

    private Object productList(Req r) {
        if ("v8".equals(r.version) || r.p.containsKey("user_id")) {
            Shop s = shopOf(r.s("user_id"));
            List<Product> own = products.values().stream().filter(p -> p.shop.equals(s.user_id) && p.end > now())
                    .collect(Collectors.toList());
            return ok(m("products", items(slice(own, page(r), limit(r, 20)).stream().map(p -> p.id).collect(Collectors.toList()), r.user)));
        }
        if ("upcoming".equals(r.s("type"))) {
            List<Product> soon = filtered(r, products.values().stream().filter(p -> p.start > now() && inDomain(p, r))
                    .collect(Collectors.toList()));
            soon.sort(Comparator.comparingLong(p -> p.start));
            return pageWithNext(r, sorted(r, soon));
        }
        return pageWithNext(r, sorted(r, filtered(r, live(r))));
    }

    private Map<String, Object> pageWithNext(Req r, List<Product> all) {
        int page = page(r), limit = limit(r, 20);
        boolean more = page * limit < all.size();
        return ok(m("next", more ? 1 : 0, "next_page", more ? page + 1 : page, "products",
                slice(all, page, limit).stream().map(p -> item(p, r.user)).collect(Collectors.toList())));
    }

    private List<Product> live(Req r) {
        long now = now();
        return products.values().stream().filter(p -> p.start <= now && p.end > now && inDomain(p, r)).collect(Collectors.toList());
    }

    private static boolean inDomain(Product p, Req r) {
        return r.s("domain").isEmpty() || p.domain.equals(r.s("domain"));
    }

    /** category_ids (or group / hot_category) and is_fba (or fba): 1 = fulfilled by the marketplace, 2 = by the merchant. */
    private List<Product> filtered(Req r, List<Product> list) {
        String cats = first(r, "category_ids", "group", "hot_category");
        String fba = first(r, "is_fba", "fba");
        // Several categories come joined by "," (lists) or "*" (search); fba "All" means no filter.
        List<String> ids = Arrays.asList(cats.split("[,*]"));
        return list.stream().filter(p -> cats.isEmpty() || ids.contains(p.cat))
                .filter(p -> !fba.matches("[12]") || ("1".equals(fba) == !"FBM".equals(p.fba)))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private List<Product> sorted(Req r, List<Product> list) {
        Comparator<Product> c;
        switch (r.s("sort")) {
            case "newest": c = Comparator.comparingLong(p -> -p.start); break;
            case "expire_asc": c = Comparator.comparingLong(p -> p.end); break;
            case "expire": c = Comparator.comparingLong(p -> -p.end); break;
            case "price": c = Comparator.comparingDouble(p -> p.fin); break;
            case "price_contrary": c = Comparator.comparingDouble(p -> -p.fin); break;
            case "discount": c = Comparator.comparingDouble(p -> -(p.price - p.fin) / p.price); break;
            default: return list;
        }
        list.sort(c);
        return list;
    }

    private Object categoryHot(Req r) {
        List<Object> blocks = new ArrayList<>();
        blocks.add(m("name", "Hot", "id", "0", "children", data.categories.stream().filter(c -> c.hot)
                .map(c -> m("name", c.name, "category_id", c.id, "icon_url", img("c" + c.id), "f", f(c)))
                .collect(Collectors.toList())));
        List<Product> live = live(r);
        for (Category c : data.categories) {
            if (!c.adult) {
                blocks.add(m("name", c.name, "id", c.id, "f", f(c), "children", live.stream().filter(p -> p.cat.equals(c.id))
                        .limit(9).map(p -> m("product_id", p.id, "art_name", p.name, "image", img("p" + p.id),
                                "discount_display", discount(p), "currency_show", currency(p), "final_price", money(p.fin),
                                "price", p.price)).collect(Collectors.toList())));
            }
        }
        // The screen lists the last block on the left only (a hint dialog, not products).
        data.categories.stream().filter(c -> c.adult).findFirst()
                .ifPresent(c -> blocks.add(m("name", c.name, "id", c.id, "f", f(c), "children", List.of())));
        return ok(m("categoryHotList", blocks));
    }

    private Object youMayLike(Req r) {
        User u = r.user;
        String domain = u != null && r.s("domain").isEmpty() ? u.domain : r.s("domain");
        Set<String> claimed = claims.stream().filter(c -> u != null && c.uid.equals(u.id)).map(c -> c.pid).collect(Collectors.toSet());
        return ok(live(r).stream().filter(p -> domain.isEmpty() || p.domain.equals(domain)).filter(p -> !claimed.contains(p.id))
                .sorted(Comparator.comparingInt((Product p) -> u != null && u.prefs.contains(p.cat) ? 0 : 1).thenComparingInt(p -> -p.up))
                .limit(8).map(p -> m("product_id", p.id, "art_name", p.name, "image_large", img("p" + p.id + "a"),
                        "thump_up", String.valueOf(p.up), "discount_display", discount(p),
                        "final_price_format", currency(p) + money(p.fin), "price_format", currency(p) + money(p.price)))
                .collect(Collectors.toList()));
    }

    /** The HOT page (page_source=limited: live deals ending within three days, soonest first) or a campaign (activity_id). */
    private Object winter(Req r) {
        List<Product> list;
        Map<String, Object> d = new LinkedHashMap<>();
        Map<?, ?> c = map(settings.get("campaign"));
        if (!r.s("activity_id").isEmpty()) {
            if (c == null || !idText(c.get("id")).equals(r.s("activity_id"))) {
                throw fail("This campaign was not found.");
            }
            List<?> ids = (List<?>) c.get("products");
            list = live(r).stream().filter(p -> ids.contains(p.id)).collect(Collectors.toList());
            d.put("activity_title", c.get("title"));
            d.put("in_activity", "1".equals(idText(c.get("running"))) ? 1 : 0);
        } else {
            long limit = now() + 3 * 86400;
            list = live(r).stream().filter(p -> p.end <= limit).sorted(Comparator.comparingLong(p -> p.end)).collect(Collectors.toList());
            d.put("activity_title", "Limited-Time Deals");
        }
        d.put("products", slice(list, page(r), limit(r, 20)).stream().map(p -> item(p, r.user)).collect(Collectors.toList()));
        return ok(d);
    }

    private Object captcha(Req r) {
        int one = 1 + random.nextInt(9), two = 1 + random.nextInt(9);
        boolean plus = random.nextBoolean() || one < two;
        String key = !r.s("id_code").isEmpty() ? r.s("id_code") : r.user != null ? "u:" + r.user.id : "anonymous";
        captchas.put(key, plus ? one + two : one - two);
        return ok(m("one", String.valueOf(one), "two", String.valueOf(two), "math", plus ? "+" : "-"));
    }

    /** Get Coupon: 113 unverified email, 302 a check code is due (three claims within an hour), 700 claimed already. */
    private Object claim(Req r, boolean withCode) {
        User u = r.user;
        Product p = product(r);
        if (withCode) {
            Integer answer = captchas.remove("u:" + u.id);
            if (answer == null || !answer.toString().equals(r.s("check_code"))) {
                throw fail("The check code is wrong.");
            }
        }
        if (!u.verified) {
            return res("113", "Please verify your email address first.");
        }
        if (p.start > now()) {
            throw fail("This deal has not started yet.");
        }
        if (p.end <= now()) {
            throw fail("This deal has expired.");
        }
        Map<String, Object> buy = m("voucher", p.voucher, "amz_link", buyLink(p));
        if (claims.stream().anyMatch(c -> c.uid.equals(u.id) && c.pid.equals(p.id) && !c.archived)) {
            Map<String, Object> res = res("700", "You have already requested this deal.");
            res.putAll(buy);
            return res;
        }
        long hourAgo = now() - 3600;
        int limit = ((Number) settings.getOrDefault("claims_before_check", 3)).intValue();
        if (!withCode && u.claimTimes.stream().filter(t -> t > hourAgo).count() >= limit) {
            return res("302", "Please put in check code.");
        }
        Claim c = new Claim();
        c.id = String.valueOf(++seq);
        c.uid = u.id;
        c.pid = p.id;
        c.f = r.s("f");
        c.location = r.s("location");
        c.time = now();
        claims.add(c);
        u.claimTimes.add(c.time);
        u.readRequest = false;
        Map<String, Object> res = res("200", "The code has been copied.");
        res.putAll(buy);
        // The prize is decided only where the app shows the buy dialog: list claims, and check-code claims from
        // any page, but not an account's first claim from the list or from a deal page, which shows the guide.
        if ((withCode || "list".equals(c.location)) && claimsFrom(u, "details".equals(c.location)) > 1
                && u.prize == null && "1".equals(idText(settings.get("blind_box")))) {
            // A test may fix the prize with the setting "blind_prize" (1 to 6).
            u.prize = settings.containsKey("blind_prize") ? ((Number) settings.get("blind_prize")).intValue() : 1 + random.nextInt(6);
            res.put("prize_code", String.valueOf(u.prize));
        }
        return res;
    }

    private long claimsFrom(User u, boolean details) {
        return claims.stream().filter(c -> c.uid.equals(u.id) && "details".equals(c.location) == details).count();
    }

    private Object claimPrize(Req r) {
        User u = r.user;
        if (u.prize == null || u.prize == 0) {
            throw fail("There is no prize to claim.");
        }
        int prize = u.prize;
        if (prize <= 3) {
            if (!EMAIL.matcher(r.s("paypal_account")).matches()) {
                throw fail("Please enter a valid PayPal email.");
            }
            u.paypal = r.s("paypal_account");
            u.money1 = round(u.money1 + new int[]{0, 50, 30, 20}[prize]);
        } else {
            addPoints(u, new int[]{0, 0, 0, 0, 50, 20, 10}[prize], "Mystery box");
        }
        u.prize = 0;
        return ok("Your prize has been claimed.", null);
    }

    private Object thump(Req r) {
        Product p = product(r);
        int type = "2".equals(r.s("type")) ? 2 : 1;
        Integer old = r.user.thumbs.get(p.id);
        if (old != null && old == type) {
            throw fail(type == 1 ? "You have already liked this deal." : "You have already disliked this deal.");
        }
        if (old != null) {
            if (old == 1) {
                p.up--;
            } else {
                p.down--;
            }
        }
        r.user.thumbs.put(p.id, type);
        if (type == 1) {
            p.up++;
        } else {
            p.down++;
        }
        return ok(null);
    }

    private Object dealRequests(Req r) {
        User u = r.user;
        u.readRequest = true;
        List<Claim> mine = claims.stream().filter(c -> c.uid.equals(u.id) && !c.archived)
                .sorted(Comparator.comparingLong((Claim c) -> -c.time).thenComparing(c -> -Long.parseLong(c.id)))
                .collect(Collectors.toList());
        int page = page(r), limit = limit(r, 20);
        Map<String, Object> res = ok(slice(mine, page, limit).stream().map(c -> {
            Product p = products.get(c.pid);
            return m("request_id", c.id, "product_id", p.id, "url", buyLink(p), "voucher", p.voucher, "art_name", p.name,
                    "image", img("p" + p.id), "discount_display", discount(p), "amz_discount_display", p.amz_discount,
                    "emailed_date", time(c.time), "currency_show", currency(p), "final_price", money(p.fin),
                    "price2", money(p.price), "up", String.valueOf(p.up), "down", String.valueOf(p.down),
                    "expiry_status", p.end <= now() ? "1" : "0", "art_note", p.note, "variation_type", p.variation,
                    "share_url", shareUrl(p));
        }).collect(Collectors.toList()));
        res.put("next_page", nextPage(mine.size(), page, limit));
        return res;
    }

    // ---------------------------------------------------------------- search

    private Object search(Req r) {
        String words = r.s("search").toLowerCase(Locale.ROOT);
        List<Product> list = filtered(r, live(r)).stream().filter(p -> words.isEmpty() || Arrays.stream(words.split("\\s+"))
                .allMatch(w -> (p.name + " " + p.desc + " " + categories.get(p.cat).name).toLowerCase(Locale.ROOT).contains(w)))
                .collect(Collectors.toCollection(ArrayList::new));
        sorted(r, list);
        if (!words.isEmpty() && !list.isEmpty()) {
            keywords.merge(words, 1, Integer::sum);
        }
        int page = page(r), limit = limit(r, 20);
        Map<String, Object> d = m("next", page * limit < list.size() ? 1 : 0, "product",
                slice(list, page, limit).stream().map(p -> item(p, r.user)).collect(Collectors.toList()));
        String type = !r.s("hot_category").isEmpty() ? "hot_category" : !r.s("group").isEmpty() ? "category" : "keyword";
        d.put("type", type);
        d.put("type_id", first(r, "hot_category", "group"));
        if (list.isEmpty()) {
            d.put("empty", 1);
        }
        return ok(d);
    }

    private Object hotWords(Req r) {
        List<String> top = keywords.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toCollection(ArrayList::new));
        for (Object w : (List<?>) settings.getOrDefault("hot_words", List.of())) {
            if (!top.contains(String.valueOf(w))) {
                top.add(String.valueOf(w));
            }
        }
        String[] colors = {"#FF5722", "#3F51B5", "#009688", "#9C27B0"};
        List<Object> kw = new ArrayList<>();
        for (int i = 0; i < Math.min(10, top.size()); i++) {
            kw.add(m("keyword", top.get(i), "color", colors[i % colors.length]));
        }
        return ok(m("searchKeywordTop", kw, "searchCategoryHot", data.categories.stream().filter(c -> c.hot)
                .map(c -> m("category_id", c.id, "category_name", c.name, "color", c.color)).collect(Collectors.toList())));
    }

    private Object suggest(Req r) {
        String key = r.s("keyword").toLowerCase(Locale.ROOT);
        Set<String> found = new LinkedHashSet<>();
        if (!key.isEmpty()) {
            for (Object w : (List<?>) settings.getOrDefault("hot_words", List.of())) {
                if (String.valueOf(w).toLowerCase(Locale.ROOT).startsWith(key)) {
                    found.add(String.valueOf(w));
                }
            }
            for (Product p : products.values()) {
                if (p.name.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(p.name);
                }
            }
        }
        return ok(found.stream().limit(10).map(k -> m("keyword", k)).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- comments

    private List<Comment> visibleComments(User viewer, String pid) {
        return comments.stream().filter(c -> c.pid.equals(pid)).filter(c -> viewer == null || !viewer.blocked.contains(c.uid))
                .sorted(Comparator.comparingLong((Comment c) -> -c.time).thenComparing(c -> -Long.parseLong(c.id)))
                .collect(Collectors.toList());
    }

    private Comment comment(String id) {
        return comments.stream().filter(c -> c.id.equals(id)).findFirst().orElseThrow(() -> fail("This comment was not found."));
    }

    private List<Reply> visibleReplies(Comment c, User viewer) {
        return c.replies.stream().filter(x -> viewer == null || !viewer.blocked.contains(x.uid)).collect(Collectors.toList());
    }

    private Map<String, Object> comment(Comment c, User viewer) {
        User a = users.get(c.uid);
        return m("comment_id", c.id, "product_id", c.pid, "from_uid", c.uid, "nickname", a.name, "thumb_img", thumb(a),
                "content", c.content, "content_img", StubServer.GSON.toJson(c.imgs), "create_time", time(c.time),
                "thumb_type", viewer == null ? 0 : c.votes.getOrDefault(viewer.id, 0), "like_num", count(c.votes, 1),
                "down_num", count(c.votes, 2), "reply_num", visibleReplies(c, viewer).size());
    }

    private Map<String, Object> reply(Reply x, User viewer) {
        User a = users.get(x.uid);
        Product p = products.get(x.pid);
        return m("comment_reply_id", x.id, "reply_id", x.id, "comment_id", x.cid, "product_id", x.pid, "from_uid", x.uid,
                "from_nickname", a.name, "from_thumb_img", thumb(a), "to_uid", x.toUid, "to_nickname", x.toName,
                "is_author", p != null && x.uid.equals(p.shop) ? "2" : "1", "is_from_admin", 0, "is_to_admin", 0,
                "content", x.content, "content_img", StubServer.GSON.toJson(x.imgs), "create_time", time(x.time),
                "like_num", count(x.votes, 1), "down_num", count(x.votes, 2),
                "thumb_type", viewer == null ? 0 : x.votes.getOrDefault(viewer.id, 0), "reviewer_id", x.uid);
    }

    private Object replyList(Req r) {
        Comment c = comment(r.s("comment_id"));
        List<Reply> all = visibleReplies(c, r.user);
        int page = page(r), limit = limit(r, 10);
        Map<String, Object> res = ok(slice(all, page, limit).stream().map(x -> reply(x, r.user)).collect(Collectors.toList()));
        res.put("next_page", nextPage(all.size(), page, limit));
        res.put("pageCount", Math.max(1, (all.size() + limit - 1) / limit));
        res.put("comment_info", comment(c, r.user));
        return res;
    }

    private Object myComments(Req r) {
        List<Comment> mine = comments.stream().filter(c -> c.uid.equals(r.user.id))
                .sorted(Comparator.comparingLong((Comment c) -> -c.time).thenComparing(c -> -Long.parseLong(c.id)))
                .collect(Collectors.toList());
        int page = page(r), limit = limit(r, 20);
        Map<String, List<Object>> byProduct = new LinkedHashMap<>();
        for (Comment c : slice(mine, page, limit)) {
            byProduct.computeIfAbsent(c.pid, k -> new ArrayList<>()).add(m("create_time", time(c.time), "nickname", r.user.name,
                    "content", c.content, "thumb_img", thumb(r.user), "product_id", c.pid, "comment_id", c.id));
        }
        return ok(m("next_page", nextPage(mine.size(), page, limit), "myCommentList", byProduct.entrySet().stream()
                .map(e -> m("product_id", e.getKey(), "image_large", img("p" + e.getKey() + "a"), "comment", e.getValue()))
                .collect(Collectors.toList())));
    }

    private Object notifications(Req r) {
        List<Note> mine = notes.stream().filter(n -> n.uid.equals(r.user.id))
                .sorted(Comparator.comparingLong((Note n) -> -n.time).thenComparing(n -> -Long.parseLong(n.id)))
                .collect(Collectors.toList());
        int page = page(r), limit = limit(r, 20);
        return ok(m("next_page", nextPage(mine.size(), page, limit), "message_list", slice(mine, page, limit).stream()
                .map(n -> m("message_id", n.id, "group", n.group, "topic_type", n.topic, "title", n.title, "content", n.content,
                        "created_time", time(n.time), "read_status", n.read ? "1" : "0", "product_id", n.ids,
                        "reviewer_id", n.from, "reply_image", n.imgs))
                .collect(Collectors.toList())));
    }

    private Object vote(Req r, boolean up) {
        Map<String, Integer> votes;
        if ("2".equals(r.s("reply_type"))) {
            votes = comments.stream().flatMap(c -> c.replies.stream()).filter(x -> x.id.equals(r.s("reply_id"))).findFirst()
                    .orElseThrow(() -> fail("This reply was not found.")).votes;
        } else {
            votes = comment(r.s("reply_id")).votes;
        }
        int old = votes.getOrDefault(r.user.id, 0);
        int now = up ? (old == 1 ? 0 : 1) : (old == 2 ? 0 : 2);
        votes.put(r.user.id, now);
        return ok(null);
    }

    private Object addComment(Req r) {
        Product p = product(r);
        if (r.s("content").isEmpty()) {
            throw fail("Enter your comment.");
        }
        boolean first = comments.stream().noneMatch(c -> c.uid.equals(r.user.id) && c.pid.equals(p.id));
        Comment c = new Comment();
        c.id = String.valueOf(++seq);
        c.pid = p.id;
        c.uid = r.user.id;
        c.content = r.p.get("content");
        c.imgs = images(r);
        c.time = now();
        comments.add(c);
        if (first) {
            addPoints(r.user, 5, "Comment on a deal");
        }
        return ok("Your comment has been posted.", null);
    }

    private Object addReply(Req r) {
        Comment c = comment(r.s("comment_id"));
        if (r.s("content").isEmpty()) {
            throw fail("Enter your reply.");
        }
        Reply x = new Reply();
        x.id = String.valueOf(++seq);
        x.cid = c.id;
        x.pid = c.pid;
        x.uid = r.user.id;
        x.toUid = users.containsKey(r.s("to_uid")) ? r.s("to_uid") : c.uid;
        x.toName = r.s("to_nickname");
        x.toContent = r.s("to_content");
        x.content = r.p.get("content");
        x.imgs = images(r);
        x.time = now();
        c.replies.add(x);
        String ids = StubServer.GSON.toJson(List.of(c.pid, c.id, x.id));
        for (String to : new LinkedHashSet<>(List.of(x.toUid, c.uid))) {
            if (!to.equals(r.user.id)) {
                note(to, "1", r.user.name + " replied to you", x.content, ids, r.user.id).imgs = x.imgs;
            }
        }
        return ok("Your reply has been posted.", null);
    }

    private Object report(Req r, String kind) {
        String target = r.s("black_reviewer_id");
        reports.add(m("kind", kind, "user", r.user.id, "target", target, "comment_id", r.s("comment_id"), "type", r.s("report_type")));
        if ("reviewer".equals(kind) || "2".equals(r.s("report_type"))) {
            if (!users.containsKey(target) || target.equals(r.user.id)) {
                throw fail("This user was not found.");
            }
            r.user.blocked.add(target);
            r.user.follows.remove(target);
        }
        return ok("Thank you for reporting.", null);
    }

    private Note note(String uid, String group, String title, String content, String ids, String from) {
        Note n = new Note();
        n.id = String.valueOf(++seq);
        n.uid = uid;
        n.group = group;
        n.title = title;
        n.content = content;
        n.ids = ids;
        n.from = from;
        n.time = now();
        notes.add(n);
        return n;
    }

    // ---------------------------------------------------------------- black friday

    private Object blackFriday(Req r) {
        Map<?, ?> b = map(settings.get("black_friday"));
        String domain = r.s("domain");
        Map<String, Object> info = null;
        if (b != null && List.of("www.amazon.com", "www.amazon.ca", "www.amazon.co.uk", "www.amazon.de", "www.amazon.fr",
                "www.amazon.es", "www.amazon.it").contains(domain)) {
            long left = Math.max(0, t0 + (long) (((Number) b.get("end_h")).doubleValue() * 3600) - now());
            long toStart = b.get("start_h") == null ? 0 : t0 + (long) (((Number) b.get("start_h")).doubleValue() * 3600) - now();
            // The app shows Canada with the European banner, whose countdown reads domain_type 2.
            boolean us = domain.equals("www.amazon.com");
            info = toStart > 0 ? m("type", -1, "change_timestamp", String.valueOf(toStart))
                    : m("type", left > 0 ? 1 : 999, "title", b.get("title"), "url", b.get("url"), "domain_type", us ? 1 : 2,
                    "timestamp", String.valueOf(left));
        }
        Map<String, Object> d = new HashMap<>();
        d.put("activityPassportBannerInfo", info);
        return ok(d);
    }

    // ---------------------------------------------------------------- shapes

    /** A product as the list rows read it. */
    private Map<String, Object> item(Product p, User u) {
        int comments = visibleComments(u, p.id).size();
        Map<String, Object> m = m("product_id", p.id, "art_name", p.name, "image", img("p" + p.id),
                "image_large", img("p" + p.id + "a"), "discount_display", discount(p), "discount", discount(p), "activity_tag_name", p.tag,
                "currency_show", currency(p), "currency_sign", currency(p), "final_price", money(p.fin), "price", p.price,
                "price_format", currency(p) + money(p.price), "price_discount", money(p.price - p.fin),
                "you_save_format", currency(p) + money(p.price - p.fin), "up", String.valueOf(p.up),
                "up_count", String.valueOf(p.up), "comment_num", String.valueOf(comments), "comment_count", String.valueOf(comments),
                "review_num", p.reviews, "review_star", p.stars, "media", media(p), "expiry", Math.max(0, p.end - now()),
                "fba", p.fba, "shipping", p.shipping, "domain", p.domain);
        if (!p.amz_discount.isEmpty()) {
            m.put("amz_discount_display", p.amz_discount);
        }
        if (p.start > now()) {
            m.put("deal_status", "Coming Soon");
            m.put("countdown", p.start - now());
            m.put("next_sale_time", p.start - now());
            m.put("status", "Countdown");
        }
        return m;
    }

    private List<Map<String, Object>> items(List<String> ids, User u) {
        return ids.stream().map(products::get).map(p -> item(p, u)).collect(Collectors.toList());
    }

    /** The detail screen's product: a list row plus the user's marks and the texts. */
    private Map<String, Object> detail(Product p, User u) {
        Map<String, Object> m = item(p, u);
        Integer thumb = u == null ? null : u.thumbs.get(p.id);
        m.put("a_choice_group", p.choice);
        if (p.choice == 3) {
            m.put("product_voucher", p.voucher);
        }
        m.put("collected", u != null && u.wish.contains(p.id) ? 1 : 0);
        m.put("uped", thumb != null && thumb == 1 ? 1 : 0);
        m.put("downed", thumb != null && thumb == 2 ? 1 : 0);
        m.put("down", String.valueOf(p.down));
        m.put("wishCount", String.valueOf(p.wishes));
        m.put("diy_description", p.desc);
        m.put("bullet_points", p.bullets);
        m.put("variation_type", p.variation);
        m.put("art_note", p.note);
        m.put("child_product_type", p.variants == null ? 0 : 1);
        if (p.variants != null) {
            m.put("child_product", p.variants);
        }
        m.put("share_url", shareUrl(p));
        return m;
    }

    private Map<String, Object> shop(Shop s, User viewer) {
        User owner = users.get(s.user_id);
        return m("user_id", s.user_id, "name", s.name, "status", s.status, "description", s.description,
                "create_time", s.created, "is_fans", viewer != null && viewer.shops.contains(s.user_id) ? 1 : 0,
                "rs_token", owner.rsToken, "seller_email", owner.email, "seller_token", owner.rsToken,
                "seller_name", owner.name, "is_rs", 1);
    }

    /** Two pictures, and the product's video ("file_type" 1) when it has one. */
    private static List<Map<String, Object>> media(Product p) {
        List<Map<String, Object>> media = new ArrayList<>(List.of(m("file_type", "0", "file_url", img("p" + p.id + "a")),
                m("file_type", "0", "file_url", img("p" + p.id + "b"))));
        if (p.video) {
            media.add(m("file_type", "1", "file_url", HOST + "/video/p" + p.id + ".mp4"));
        }
        return media;
    }

    private static Map<String, Object> f(Category c) {
        return m("list", c.f_list, "detail", c.f_detail);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> res(String code, String msg) {
        return m("code", code, "msg", msg);
    }

    static Map<String, Object> ok(Object data) {
        return ok("Success", data);
    }

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = res("200", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Fail fail(String msg) {
        return new Fail(res("400", msg));
    }

    private Product product(Req r) {
        Product p = products.get(r.s("product_id"));
        if (p == null) {
            throw fail("The product is not exist.");
        }
        return p;
    }

    private Shop shopOf(String id) {
        Shop s = shops.get(id);
        if (s == null) {
            throw fail("This store was not found.");
        }
        return s;
    }

    private User byEmail(String email) {
        String e = email.trim().toLowerCase(Locale.ROOT);
        return e.isEmpty() ? null : users.values().stream().filter(u -> u.email.equals(e)).findFirst().orElse(null);
    }

    private int fans(String uid) {
        return (int) users.values().stream().filter(u -> u.follows.contains(uid)).count();
    }

    /** The seller's messages to the buyer that the buyer has not read, as text. */
    private String unread(String seller, User buyer) {
        return String.valueOf(data.messages.stream().filter(x -> x.seller.equals(seller) && x.buyer.equals(buyer.id) && !x.read).count());
    }

    private void addPoints(User u, int n, String type) {
        u.points += n;
        u.pointLog.add(0, m("integral_type", type, "create_date", time(now()), "integral", "+" + n));
    }

    private List<Map<String, Object>> survey() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (List<?>) settings.getOrDefault("survey", List.of())) {
            list.add(m("value", ((Map<?, ?>) o).get("value"), "code", ((Map<?, ?>) o).get("code")));
        }
        return list;
    }

    /** The pictures of imgJson1..N, each "[{data:image/jpeg;base64,...}]", stored and given as URLs. */
    private List<String> images(Req r) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; r.p.containsKey("imgJson" + i); i++) {
            urls.add(storeImage(r.p.get("imgJson" + i)));
        }
        return urls;
    }

    private String storeImage(String value) {
        int at = value.indexOf("base64,");
        String b64 = (at < 0 ? value : value.substring(at + 7)).replaceAll("[^A-Za-z0-9+/]", "");
        b64 = b64.substring(0, b64.length() - (b64.length() % 4 == 1 ? 1 : 0));
        byte[] bytes = Base64.getDecoder().decode(b64 + "==".substring(0, (4 - b64.length() % 4) % 4));
        if (bytes.length == 0) {
            throw fail("The picture could not be read.");
        }
        return store(bytes, ".jpg");
    }

    private String store(byte[] bytes, String ext) {
        String name = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ext;
        files.put(name, bytes);
        return HOST + "/files/" + name;
    }

    /** The first non-empty uploaded file among these part names, stored; "" when none. */
    private String part(Req r, String... names) {
        for (String name : names) {
            byte[] bytes = r.files.get(name);
            if (bytes != null && bytes.length > 0) {
                String fileName = r.s(name + ".filename");
                return store(bytes, fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
            }
        }
        return "";
    }

    static String img(String name) {
        return HOST + "/img/" + name + ".png";
    }

    private String thumb(User u) {
        return u.thumb.isEmpty() ? img("u" + u.id) : u.thumb;
    }

    private static String buyLink(Product p) {
        return "https://buy.shop.example/" + p.domain + "/dp/" + p.id;
    }

    private static String shareUrl(Product p) {
        return "https://www.deals.example/deal/" + p.id;
    }

    private static String currency(Product p) {
        return currencyOf(p.domain);
    }

    private static String currencyOf(String domain) {
        return domain.endsWith(".co.uk") ? "£" : domain.endsWith(".ca") ? "C$" : domain.endsWith(".co.jp") ? "¥"
                : domain.matches(".*\\.(de|fr|es|it)$") ? "€" : "$";
    }

    private static String discount(Product p) {
        return Math.round((p.price - p.fin) / p.price * 100) + "%";
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static int count(Map<String, Integer> votes, int type) {
        return (int) votes.values().stream().filter(v -> v == type).count();
    }

    private static Map<?, ?> map(Object o) {
        return o instanceof Map ? (Map<?, ?>) o : null;
    }

    /** A value as id text: numbers read from JSON (doubles) lose their ".0". */
    private static String idText(Object o) {
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return o == null ? "" : String.valueOf(o).replaceAll("\\.0$", "");
    }

    private static String first(Req r, String... keys) {
        for (String k : keys) {
            if (!r.s(k).isEmpty()) {
                return r.s(k);
            }
        }
        return "";
    }

    /** Pages start at 1; the app may send "2.0". */
    private static int page(Req r) {
        try {
            return Math.max(1, (int) Double.parseDouble(r.s("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int limit(Req r, int fallback) {
        try {
            int l = (int) Double.parseDouble(r.s("limit"));
            return l > 0 ? Math.min(l, 100) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static <T> List<T> slice(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** The next page when more follow, else the page asked for. */
    private static int nextPage(int total, int page, int limit) {
        return page * limit < total ? page + 1 : page;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }
}
