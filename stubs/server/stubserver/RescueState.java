/*
 * Stand-in for the app's backend server (part of stubserver): the in-memory state of the server
 * replacement. Loaded from the JSON data file (users, orders, documents, files, versions, OSS
 * bucket, merchant settings) and changed by the calls the app makes: tokens of logged-in users,
 * SMS codes, new orders, uploaded objects, STS credentials, reported locations.
 * Every member is used under the lock of the instance (RescueServer synchronizes on it).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class RescueState {

    /** One stored file: an uploaded OSS object, a generated picture, a page or a package. */
    static class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One SMS code and when it was made; its key in the map holds the phone and what it is for. */
    static class Code {
        final String code;
        final long time;

        Code(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    final List<JSONObject> users = new ArrayList<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> documents = new ArrayList<>();
    final List<JSONObject> versions = new ArrayList<>();
    final Map<String, Blob> files = new HashMap<>();
    final Map<String, Blob> objects = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    /** accessKeyId -> {accessKeySecret, securityToken} handed out by the STS call */
    final Map<String, String[]> stsCredentials = new HashMap<>();
    final Map<Integer, JSONObject> locations = new HashMap<>();
    JSONObject merchant = new JSONObject();
    String bucket = "rescue-pictures";
    int orderSequence;

    /** Replaces the whole state by the content of the data file. */
    void load(File dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
                Feature.OrderedField);
        users.clear();
        orders.clear();
        documents.clear();
        versions.clear();
        files.clear();
        objects.clear();
        tokens.clear();
        codes.clear();
        stsCredentials.clear();
        locations.clear();
        orderSequence = 0;

        addAll(users, data.getJSONArray("users"));
        addAll(documents, data.getJSONArray("documents"));
        addAll(versions, data.getJSONArray("versions"));
        merchant = data.getJSONObject("merchant") != null ? data.getJSONObject("merchant") : new JSONObject();
        JSONObject oss = data.getJSONObject("oss");
        if (oss != null && oss.getString("bucket") != null) {
            bucket = oss.getString("bucket");
        }
        JSONArray orderList = data.getJSONArray("orders");
        if (orderList != null) {
            for (int i = 0; i < orderList.size(); i++) {
                JSONObject order = orderList.getJSONObject(i);
                orders.put(order.getString("orderNo"), order);
                // 数据文件里的订单图片: 按对象名生成占位图片, 放进 OSS 存储
                JSONArray pictures = order.getJSONArray("pictures");
                if (pictures != null) {
                    for (int j = 0; j < pictures.size(); j++) {
                        String key = pictures.getJSONObject(j).getString("path");
                        if (key != null && !key.startsWith("http") && !objects.containsKey(key)) {
                            objects.put(key, new Blob("image/png", placeholderPicture(key)));
                        }
                    }
                }
            }
        }
        JSONArray fileList = data.getJSONArray("files");
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                JSONObject file = fileList.getJSONObject(i);
                String name = file.getString("name");
                if (file.getBooleanValue("picture")) {
                    files.put(name, new Blob("image/png", placeholderPicture(name)));
                } else {
                    files.put(name, new Blob(file.getString("type"), file.getString("text").getBytes(StandardCharsets.UTF_8)));
                }
            }
        }
        for (JSONObject version : versions) {
            String name = version.getString("file");
            if (name != null && !files.containsKey(name)) {
                files.put(name, new Blob("application/vnd.android.package-archive", placeholderPackage(name, version.getString("version"))));
            }
        }
    }

    private static void addAll(List<JSONObject> list, JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
    }

    JSONObject userById(int userId) {
        for (JSONObject user : users) {
            if (user.getIntValue("userId") == userId) {
                return user;
            }
        }
        return null;
    }

    JSONObject userByPhone(String phone) {
        for (JSONObject user : users) {
            if (phone != null && phone.equals(user.getString("phone"))) {
                return user;
            }
        }
        return null;
    }

    JSONObject userByLoginName(String loginName) {
        for (JSONObject user : users) {
            if (loginName != null && loginName.equals(user.getString("loginName"))) {
                return user;
            }
        }
        return null;
    }

    int nextUserId() {
        int max = 0;
        for (JSONObject user : users) {
            max = Math.max(max, user.getIntValue("userId"));
        }
        return max + 1;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small PNG of one colour taken from the name, standing in for a photo of the data file. */
    static byte[] placeholderPicture(String name) {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, (x / 20 + y / 20) % 2 == 0 ? rgb : rgb ^ 0x202020);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Placeholder bytes for the update package a version names (not an installable package). */
    static byte[] placeholderPackage(String name, String version) {
        StringBuilder sb = new StringBuilder("placeholder update package ").append(name)
                .append(" version ").append(version).append('\n');
        for (int i = 0; i < 64; i++) {
            sb.append(md5((name + i).getBytes(StandardCharsets.UTF_8))).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
