package com.ixleria.write.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ixleria.write.AppTestCase;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.Avatar;
import com.ixleria.write.comn.entity.UserIxleria;
import com.ixleria.write.comn.net.Group;
import com.ixleria.write.comn.net.IxleriaType;
import com.ixleria.write.comn.net.JSONUtils;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.net.KooHttpClient;
import com.ixleria.write.comn.net.Parser;
import com.ixleria.write.comn.net.WriteException;
import com.ixleria.write.comn.util.Preferences;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

public class NetworkTest extends AppTestCase {

    /** Records what JsonInterceptImpl hands on: the bean, or "error:" and the message. */
    static class Rec extends JsonInterceptImpl<UserIxleria> {
        Object got;

        @Override public void onSuccess(UserIxleria bean) {
            got = bean;
        }

        @Override public void onError(String msg) {
            got = "error:" + msg;
        }
    }

    @Test
    public void networkManagerPostsAndReadsTheReply() throws Exception {
        login("xiaoming", "123456");
        final String[] avatar = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        App.getInstance().getNetworkManager().asyncPostRequest(Api.GET_AVATAR, params, null,
                new JsonInterceptImpl<Avatar>() {
                    @Override public void onSuccess(Avatar a) {
                        avatar[0] = a.getHeadImage2();
                    }

                    @Override public void onError(String msg) {
                        avatar[0] = "error:" + msg;
                    }
                });
        waitUntil(() -> avatar[0] != null);
        assertEquals("http://127.0.0.1:18089/files/avatar-1.png", avatar[0]);
    }

    @Test
    public void kooHttpClientUploadsMultipartAndTheServerServesIt() throws Exception {
        login("xiaoming", "123456");
        File file = new File(App.getInstance().getFilesDir(), "me.jpg");
        byte[] bytes = "\r\n--not-a-boundary\r\n\u00ff\u0000jpeg".getBytes("ISO-8859-1");
        Files.write(file.toPath(), bytes);
        JSONObject reply = new KooHttpClient().uploadAvatar(file, Preferences.getInstance().getSid());
        assertEquals(0, reply.getInt("code"));
        String url = reply.getJSONObject("obj").getString("headImage2");
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** Code 0 gives the obj as the bean; -1, unreadable and any other code an empty error. */
    @Test
    public void jsonInterceptImplCodeHandling() throws Exception {
        String[] replies = {"{\"code\":0,\"obj\":{\"sid\":\"s1\",\"userName\":\"xiaoming\"}}",
                "{\"code\":-1}", "not json", "", "{\"code\":1,\"message\":\"用户名或密码错误\"}"};
        for (String reply : replies) {
            Rec rec = new Rec();
            rec.interpret(reply);
            waitUntil(() -> rec.got != null);
            if (reply.contains("\"code\":0")) {
                assertEquals("s1", ((UserIxleria) rec.got).getSid());
            } else {
                assertEquals(reply, "error:", rec.got);
            }
        }
        // No server: the request fails with the network message.
        StubServer.stop();
        Rec rec = new Rec();
        App.getInstance().getNetworkManager().asyncPostRequest(Api.LOGIN_IXLERIA,
                Collections.singletonMap("username", "xiaoming"), null, rec);
        waitUntil(() -> rec.got != null);
        assertEquals("error:连接失败，请检查网络", rec.got);
    }

    /** A null obj is parsed as an empty object; an obj that is no object is refused. */
    @Test
    public void consumeTakesNullObjAndRefusesAString() throws Exception {
        List<JSONObject> parsed = new ArrayList<>();
        Parser<IxleriaType> parser = new Parser<IxleriaType>() {
            @Override public IxleriaType parse(JSONObject obj) {
                parsed.add(obj);
                return null;
            }

            @Override public Group parse(JSONArray array) {
                return null;
            }
        };
        JSONUtils.consume(parser, "{\"code\":0,\"obj\":null}");
        assertEquals(0, parsed.get(0).length());
        assertThrows(WriteException.class, () -> JSONUtils.consume(parser, "{\"code\":0,\"obj\":\"done\"}"));
    }
}
