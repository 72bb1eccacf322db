package com.melrario.ipark.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrario.ipark.logic.common.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the parking backend, which can't be reached here: a JDK HttpServer on 127.0.0.1
 * (a free port) over the records of stubs/data/records.json, which it pages, deletes, details and
 * sums, and over the photos in stubs/data. start() points Constants.UrlConstant at it.
 */
public class BackendStub {
    private static String sHost = Constants.UrlConstant.HOST_URL;
    private final HttpServer mServer;
    private final JSONArray mRecords;

    /** Serves the records of recordsJson; start() serves those of stubs/data/records.json. */
    public BackendStub(String recordsJson) throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
        mRecords = JSON.parseArray(recordsJson);
        for (Object record : mRecords) {
            for (String photo : new String[] {"inParkImg", "outParkImg"}) {
                String name = ((JSONObject) record).getString(photo);
                ((JSONObject) record).put(photo, name.isEmpty() ? "" : host + "photo/" + name);
            }
        }
        mServer.createContext("/", this::handle);
        mServer.start();
        for (Field url : Constants.UrlConstant.class.getFields()) {
            if (!Modifier.isFinal(url.getModifiers())) {
                url.set(null, ((String) url.get(null)).replace(sHost, host));
            }
        }
        sHost = host;
    }

    public static BackendStub start() throws Exception {
        return new BackendStub(read("records.json"));
    }

    public void stop() {
        mServer.stop(0);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/photo/")) {
            body = Files.readAllBytes(Paths.get("stubs/data", path.substring(7)));
        } else {
            JSONObject request = JSON.parseObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = reply(path, request == null ? new JSONObject() : request)
                    .getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized String reply(String path, JSONObject request) {
        JSONObject data = new JSONObject();
        JSONObject reply = new JSONObject();
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("data", data);
        if (path.endsWith("/parkRecord/getList")) {
            int size = request.getIntValue("pageSize");
            int from = Math.min((request.getIntValue("page") - 1) * size, mRecords.size());
            data.put("info", mRecords.subList(from, Math.min(from + size, mRecords.size())));
        } else if (path.endsWith("/parkRecord/delete")) {
            List<Object> ids = request.getJSONArray("parkRecordIds");
            mRecords.removeIf(record -> ids.contains(((JSONObject) record).getString("parkRecordId")));
        } else if (path.endsWith("/parkRecord/getDetail")) {
            for (Object record : mRecords) {
                if (((JSONObject) record).getString("parkRecordId").equals(request.getString("parkRecordId"))) {
                    data.put("ParkRecordVO", record);
                }
            }
            if (data.isEmpty()) {
                reply.put("code", Constants.RESULT_FAIL);
                reply.put("msg", "停车记录不存在");
            }
        } else if (path.endsWith("/recharge/lack")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Object record : mRecords) {
                sum = sum.add(((JSONObject) record).getBigDecimal("lackMoney"));
            }
            data.put("lackMoney", sum.toPlainString());
        } else {
            reply.put("code", Constants.RESULT_FAIL);
            reply.put("msg", "未知请求");
        }
        return reply.toJSONString();
    }
}
