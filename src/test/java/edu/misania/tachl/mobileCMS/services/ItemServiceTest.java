package edu.misania.tachl.mobileCMS.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.ApiLimitEvent;
import edu.misania.tachl.mobileCMS.events.FormFieldsEvent;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TEMPORARY: until CustomApp is in the build
public class ItemServiceTest {
    private LocalServer server;
    private ItemService service;
    private final CustomItem caller = ServiceGenerator.getGson().fromJson("{\"ItemId\":265}", CustomItem.class);

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        service = new ItemService(context, server.settings(context, "saved-token"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ItemEvent> itemEvents() {
        List<ItemEvent> itemEvents = new ArrayList<>();
        for (Object event : server.events) {
            if (event instanceof ItemEvent) {
                itemEvents.add((ItemEvent) event);
            }
        }
        return itemEvents;
    }

    @Test
    public void itemRepliesBecomeTheClassTheirTypeNames() throws Exception {
        server.reply("GET /api/Item/38", 200, "{\"ItemId\":38,\"ItemTypeId\":5,\"Name\":\"Registration\",\"FormId\":38}");
        server.reply("GET /api/Item/FormFields/38", 200,
                "[{\"FieldId\":19,\"FormId\":38,\"FieldTypeId\":3,\"Options\":[{\"OptionId\":254}],\"OptionIds\":[254]}]");
        server.reply("GET /api/Item/Next/265", 200, "{\"ItemId\":266,\"ItemTypeId\":15,\"BodyFontId\":16}");
        server.reply("GET /api/Item/Next/266", 200, "null");
        Navigation navigation = new Navigation();
        navigation.setNavigationTypeId(4);

        service.getItem(38, null, navigation, caller);
        service.getNextItem(265, caller);
        service.getNextItem(266, caller);
        server.await(() -> itemEvents().size() == 3 && server.event(FormFieldsEvent.class) != null);

        for (ItemEvent event : itemEvents()) {
            assertSame(caller, event.getCallingItem());
            if (event.getItem() == null) {
                assertEquals(ItemReceiptAction.SetNextItem, event.getItemReceiptAction());
            } else if (event.getItem().getItemId() == 38) {
                // a form arrives with its fields already in, and its FormFieldsEvent follows
                Form form = (Form) event.getItem();
                assertNull(event.getItemReceiptAction());
                assertSame(navigation, form.getNavigation());
                assertTrue(form.getFields().get(0).getOptionIds().contains(254));
                assertTrue(server.events.indexOf(event) < server.events.indexOf(server.event(FormFieldsEvent.class)));
                assertSame(form.getFields(), server.event(FormFieldsEvent.class).getFormFields());
            } else {
                assertTrue(event.getItem() instanceof CustomItem);
                assertEquals(ItemReceiptAction.SetNextItem, event.getItemReceiptAction());
                assertEquals(Integer.valueOf(16), event.getItem().getBodyFontId());
            }
        }
        assertEquals("Bearer saved-token", server.requests.get(0)[1]);
    }

    @Test
    public void errorsBecomeUnauthorizedLimitOrApiErrorEvents() throws Exception {
        server.reply("POST /api/Item/Quiz/3/Restart", 403, "{\"Message\":\"Forbidden\"}");
        server.reply("GET /api/Item/QuizQuestion/3", 429, "{\"Message\":\"Too many requests\"}");
        server.reply("POST /api/Item/FormResults/38", 400, "{\"Message\":\"The e-mail is taken\"}");

        service.restartQuiz(3, caller);
        service.getNextQuizQuestion(3, caller);
        service.submitForm(38, new ArrayList<FormResult>(), caller);
        server.await(() -> server.events.size() == 3);

        assertNotNull(server.event(UnauthorizedEvent.class));
        assertNotNull(server.event(ApiLimitEvent.class));
        ApiErrorEvent error = server.event(ApiErrorEvent.class);
        assertEquals("The e-mail is taken", error.getAPIError().getMessage());
        assertSame(caller, error.getCallingItem());
    }
}
