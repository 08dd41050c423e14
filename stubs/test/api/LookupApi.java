// Stands in for the app's online ID lookup API, which can't be had here.
package api;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LookupApi extends Dispatcher {

    /** One register entry, as stored in /api/register.json. */
    static final class Person {
        String idNumber, firstNames, surname, birthDate, gender, citizenship, dateIssued;
        String maritalStatus, marriageDate, deceasedStatus, deceasedDate;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Person> REGISTER = loadRegister();

    private static Map<String, Person> loadRegister() {
        try (Reader in = new InputStreamReader(
                LookupApi.class.getResourceAsStream("/api/register.json"), StandardCharsets.UTF_8)) {
            Map<String, Person> register = new HashMap<>();
            for (Person p : GSON.fromJson(in, Person[].class)) register.put(p.idNumber, p);
            return register;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /api/register.json", e);
        }
    }

    /** Starts a MockWebServer with this dispatcher on localhost at the port of apiUrl. */
    public static MockWebServer start(String apiUrl) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new LookupApi());
        server.start(InetAddress.getByName("localhost"), HttpUrl.get(apiUrl).port());
        return server;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String action = request.getRequestUrl().queryParameter("action");
        if (!"POST".equals(request.getMethod()) || action == null
                || !action.matches("idverification|maritalstatus|deceasedstatus")) {
            return error("Unknown action");
        }
        Map<String, String> body;
        try {
            body = GSON.fromJson(request.getBody().clone().readUtf8(), new TypeToken<Map<String, String>>() { }.getType());
        } catch (RuntimeException e) {
            return error("Malformed request");
        }
        Person p = body == null ? null : REGISTER.get(body.get("idNumber"));
        if (p == null) return error("ID number not found");
        if (!takeCredit(String.valueOf(body.get("uid")))) return error("Insufficient credits");
        String key;
        JsonObject details;
        if (action.equals("idverification")) {
            key = "Verification";
            details = obj("Firstnames", p.firstNames, "Lastname", p.surname, "Dob", p.birthDate, "Age", age(p),
                    "Gender", p.gender, "Citizenship", p.citizenship, "DateIssued", p.dateIssued);
        } else if (action.equals("maritalstatus")) {
            // The real API sends an empty marriage date as [] (last key), and the app relies on that.
            boolean unmarried = p.marriageDate == null || p.marriageDate.isEmpty();
            key = "Marital_Status_Enquiry";
            details = obj("FirstName", p.firstNames, "Surname", p.surname, "BirthDate", p.birthDate,
                    "MaritalStatusDesc", p.maritalStatus, "MarriageDate", unmarried ? new JsonArray() : p.marriageDate);
        } else {
            key = "Profile_Verification";
            details = obj("ID_NUMBER", p.idNumber, "FIRSTNAMES", p.firstNames, "SURNAME", p.surname,
                    "DOB", p.birthDate, "AGE", String.valueOf(age(p)), "GENDER", p.gender,
                    "CITIZENSHIP", p.citizenship, "ID_STATUS", "Valid",
                    "DECEASED_STATUS", p.deceasedStatus, "DECEASED_DATE", p.deceasedDate);
        }
        return json(GSON.toJson(obj("ID", p.idNumber, "Status", "Success", key, details)));
    }

    /** Age today, or at death for the deceased. */
    private static int age(Person p) {
        boolean dead = p.deceasedDate != null && !p.deceasedDate.isEmpty();
        LocalDate end = dead ? LocalDate.parse(p.deceasedDate) : LocalDate.now();
        return Period.between(LocalDate.parse(p.birthDate), end).getYears();
    }

    /** Takes one credit from users/uid/credits; false when there is none to take. */
    private static boolean takeCredit(String uid) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users").child(uid).child("credits");
        final Integer[] credits = {null};
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { credits[0] = snapshot.getValue(int.class); }
            @Override public void onCancelled(DatabaseError error) { }
        });
        if (credits[0] == null || credits[0] <= 0) return false;
        ref.setValue(credits[0] - 1);
        return true;
    }

    /** A JSON object from key, value pairs, keeping their order. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }

    private static MockResponse error(String message) {
        return json(GSON.toJson(obj("error", message)));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
