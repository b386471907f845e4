/*
 * Checks push-message handling by building a messaging-event intent and starting whichever service
 * the manifest registers for it, then reading the notifications recorded by Robolectric's
 * NotificationManager shadow. Each message's fields travel as string extras. The picture test
 * serves a small PNG from a local HTTP server, and the timeout test uses a socket that accepts
 * connections but never answers. Both require that the notification has been posted, with or
 * without its picture, by the time the service call returns.
 */
package com.admin.shortgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Delivers the data to the service that the manifest registers for the messaging event. */
    private void deliver(String... keysAndValues) throws Exception {
        // setPackage limits the lookup to this app's own services. The count check makes
        // services.get(0) the only possible handler.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        // Arguments come in key-value pairs: ("title", "Nuevo", "message", "Hola") puts
        // title=Nuevo and message=Hola. An odd count reads past the end of the array and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        Class<? extends Service> service = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // create followed by startCommand, with flags 0 and start id 1, runs the service's
        // handling on the test thread before deliver returns.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageWithPostIdPostsANotificationWithItsPictureThatOpensMainActivity() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is a blank 40 by 20 picture. Only the presence of a picture is checked later,
        // never its pixels.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port. Binding to loopback keeps the server local,
        // and the chosen port is read back when the URL is built.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/big.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();
        try {
            deliver("unique_id", "11", "post_id", "7", "title", "Nuevo", "message", "Hola",
                    "big_image", "http://localhost:" + images.getAddress().getPort() + "/big.png", "link", "https://link.example");
        } finally {
            // The server stops even if deliver throws. The picture assertion after this only
            // passes if the image was fetched during deliver.
            images.stop(0);
        }

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals("Nuevo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hola", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("ShortGod", notification.getChannelId());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The extras were sent as the strings "11" and "7" but are read back as longs, so the
        // service must convert them before building the tap intent.
        assertEquals(11L, opens.getLongExtra("unique_id", 0));
        assertEquals(7L, opens.getLongExtra("post_id", 0));
        assertEquals("Nuevo", opens.getStringExtra("title"));
        assertEquals("https://link.example", opens.getStringExtra("link"));
    }

    @Test
    public void anImageHostThatDoesNotAnswerOnlyDelaysTheNotificationAFewSeconds() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Each connection, the client's retry too, is held 8 s and then closed unanswered.
            Thread holder = new Thread(() -> {
                while (true) {
                    try (Socket held = silent.accept()) {
                        // Waiting out two held connections would take 16 s, so finishing under the
                        // 10 s bound requires the image fetch to give up by itself.
                        Thread.sleep(8000);
                    } catch (Exception e) {
                        // accept throws once the socket is closed at the end of the try block, and
                        // that ends the loop. The daemon flag keeps the thread from holding the
                        // JVM open.
                        return;
                    }
                }
            });
            holder.setDaemon(true);
            holder.start();
            long before = System.nanoTime();
            deliver("unique_id", "3", "post_id", "9", "title", "Lento", "message", "sin imagen",
                    "big_image", "http://localhost:" + silent.getLocalPort() + "/big.png");
            assertTrue(System.nanoTime() - before < TimeUnit.SECONDS.toNanos(10));
        }
        assertEquals(1, posted().size());
        // The notification is still posted when the picture cannot be fetched; it just has no
        // picture.
        assertNull(posted().get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void messageWithoutPostIdPostsNothing() throws Exception {
        // With no post_id extra, nothing reaches the notification manager.
        deliver("unique_id", "11", "title", "Nuevo", "message", "Hola");
        assertEquals(0, posted().size());
    }

    @Test
    public void secondMessageWithTheSamePostIdReplacesTheFirst() throws Exception {
        deliver("unique_id", "1", "post_id", "7", "title", "Primero", "message", "uno");
        deliver("unique_id", "2", "post_id", "7", "title", "Segundo", "message", "dos");
        // Two deliveries that share a post_id leave one recorded notification, and it carries the
        // second message's title.
        assertEquals(1, posted().size());
        assertEquals("Segundo", posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
