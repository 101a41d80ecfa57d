package edu.misania.tachl.mobileCMS.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemType;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * builds the Retrofit clients of the API interfaces: JSON with the models' PascalCase field names as they are,
 * Joda dates, an item reply read into the Item subclass its ItemTypeId names, and the saved bearer token.
 */
public class ServiceGenerator {

    private static final DateTimeFormatter DATE_TIME_WRITER = ISODateTimeFormat.dateTime();
    private static final DateTimeFormatter DATE_TIME_READER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();
    private static final DateTimeFormatter LOCAL_DATE = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter LOCAL_TIME = DateTimeFormat.forPattern("HH:mm:ss");
    private static final DateTimeFormatter LOCAL_DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * the JSON reader and writer shared by every client and by Utils.parseError
     */
    private static final Gson GSON = createGson();

    /**
     * replies are handed to the callbacks on the main thread, as screens expect
     */
    private static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * creates a client of an API interface
     * @param serviceClass the Retrofit interface
     * @param context the context to read the settings with
     * @param appSettings the app's settings: the server's address and the saved token
     * @param isTokenRequest true for calls made before a login exists (token, registration, access code,
     *                       password reset), which go without the bearer token
     * @return the client
     */
    public static <S> S createService(Class<S> serviceClass, final Context context, final AppSettings appSettings,
                                      final boolean isTokenRequest) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        if (!isTokenRequest) {
            // The token is read for every request, so a token saved after the client was built is used too.
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = appSettings.getToken(context);
                    if (token != null && !token.isEmpty()) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                }
            });
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(appSettings.getBaseUrl(context))
                .client(httpClient.build())
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build();

        return retrofit.create(serviceClass);
    }

    /**
     * @return the JSON reader and writer the clients use
     */
    public static Gson getGson() {
        return GSON;
    }

    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                    @Override
                    public void write(JsonWriter out, DateTime value) throws IOException {
                        out.value(DATE_TIME_WRITER.print(value));
                    }

                    @Override
                    public DateTime read(JsonReader in) throws IOException {
                        return DATE_TIME_READER.parseDateTime(in.nextString());
                    }
                }.nullSafe())
                .registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
                    @Override
                    public void write(JsonWriter out, LocalDate value) throws IOException {
                        out.value(LOCAL_DATE.print(value));
                    }

                    @Override
                    public LocalDate read(JsonReader in) throws IOException {
                        return LOCAL_DATE.parseLocalDate(in.nextString());
                    }
                }.nullSafe())
                .registerTypeAdapter(LocalTime.class, new TypeAdapter<LocalTime>() {
                    @Override
                    public void write(JsonWriter out, LocalTime value) throws IOException {
                        out.value(LOCAL_TIME.print(value));
                    }

                    @Override
                    public LocalTime read(JsonReader in) throws IOException {
                        return LOCAL_TIME.parseLocalTime(in.nextString());
                    }
                }.nullSafe())
                .registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
                    @Override
                    public void write(JsonWriter out, LocalDateTime value) throws IOException {
                        out.value(LOCAL_DATE_TIME.print(value));
                    }

                    @Override
                    public LocalDateTime read(JsonReader in) throws IOException {
                        return LOCAL_DATE_TIME.parseLocalDateTime(in.nextString());
                    }
                }.nullSafe());

        // Subclasses are read by a Gson without the Item rule, so an item of a type with no class of its own
        // is read as a plain Item.
        final Gson plainGson = builder.create();
        builder.registerTypeAdapter(Item.class, new JsonDeserializer<Item>() {
            @Override
            public Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                JsonElement typeId = json.getAsJsonObject().get("ItemTypeId");
                ItemType itemType = typeId == null || typeId.isJsonNull() ? null : ItemType.fromId(typeId.getAsInt());
                Class<? extends Item> itemClass = itemType == null ? Item.class : itemType.getItemClass();
                return plainGson.fromJson(json, itemClass);
            }
        });
        return builder.create();
    }
}
