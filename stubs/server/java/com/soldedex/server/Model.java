/*
 * Stand-in for the app's own server (not part of the app): the records kept by StubServer.
 * Catalogue records (products, categories, shops, banners, music, seed users, posts, comments, seller messages)
 * are read from stubs/server/data.json by Gson (JSON key = field name); the rest is made at run time.
 */
package com.soldedex.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private Model() {
    }

    static final class Data {
        /** People known to the Facebook Graph stand-in: id, name, email (if shared), their access token. */
        List<Map<String, String>> facebook = new ArrayList<>();
        Map<String, Object> settings = new HashMap<>();
        List<Category> categories = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Music> music = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        /** Notices the service sent before (campaigns, deals, V-Show): their user, group, ids, age in hours. */
        List<Note> notes = new ArrayList<>();
        /** Sellers' messages to buyers in the seller messenger, and whether the buyer has read them. */
        List<Message> messages = new ArrayList<>();
    }

    static final class Category {
        String id, name, color = "#FF5722", f_list = "", f_detail = "";
        boolean hot, adult;
    }

    static final class Product {
        String id, name, cat, shop, domain = "www.amazon.com", fba = "FBA", shipping = "0", voucher = "",
                tag = "", stars = "4", reviews = "0", desc = "", bullets = "", note = "", variation = "0",
                amz_discount = "";
        double price, fin, start_h = -24, end_h = 72, created_h;
        int choice, up, down, wishes;
        boolean featured, hot, video;
        List<String> variants;
        transient long start, end;
    }

    static final class Shop {
        String user_id, name, description = "", created = "2023-01-01 10:00:00";
        int status = 1;
        List<Activity> activities = new ArrayList<>();
    }

    static final class Activity {
        String id, title, created;
    }

    static final class Banner {
        String id, image, url, app_route = "0";
    }

    static final class Music {
        String id, name, author, url;
        transient int uses;
    }

    static final class User {
        String id, email, name, password = "", thumb = "", gender = "3", birthday = "", city = "", bio = "";
        String oldName, fbId, googleId, rsToken, parent = "", domain = "www.amazon.com", paypal = "", playerId = "";
        String verifyCode, resetCode, survey;
        boolean verified, seller, wishPush = true, newPush = true, readRequest = true, readCollect = true;
        boolean lotteryReg, subscribed;
        int points;
        double money1, money2;
        long created;
        Integer prize;
        List<String> prefs = new ArrayList<>();
        transient List<String> wish = new ArrayList<>(), history = new ArrayList<>();
        transient Map<String, Integer> thumbs = new HashMap<>();
        Set<String> follows = new LinkedHashSet<>();
        transient Set<String> shops = new LinkedHashSet<>(), blocked = new HashSet<>();
        transient List<Map<String, Object>> pointLog = new ArrayList<>(), withdrawals = new ArrayList<>();
        transient List<Long> claimTimes = new ArrayList<>();
    }

    static final class Post {
        String id, uid, title = "", video = "", cover = "", seconds = "0", pid = "", link = "";
        int reads, status = 10;
        double created_h;
        transient long time;
        transient Set<String> likes = new HashSet<>(), rewarded = new HashSet<>();
    }

    static final class Comment {
        String id, pid, uid, content;
        List<String> imgs = new ArrayList<>();
        double created_h;
        transient long time;
        Map<String, Integer> votes = new HashMap<>();
        List<Reply> replies = new ArrayList<>();
    }

    static final class Reply {
        String id, cid, pid, uid, toUid, toName = "", toContent = "", content;
        List<String> imgs = new ArrayList<>();
        long time;
        Map<String, Integer> votes = new HashMap<>();
    }

    static final class Note {
        String id, uid, group, topic = "1", title, content, ids = "[]", from = "";
        List<String> imgs = new ArrayList<>();
        long time;
        double created_h;
        boolean read;
    }

    static final class Message {
        String seller, buyer, text;
        boolean read;
    }

    static final class Claim {
        String id, uid, pid, f, location;
        long time;
        boolean archived;
    }
}
