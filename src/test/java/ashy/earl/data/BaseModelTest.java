/*
 * Tests BaseModel on two small models. Poi covers a long, a string, a double, a boolean, a nested
 * model, and lists of strings and of models, each mapped from an API key through ModelField. One
 * test takes API JSON through toJson, parseFromJson and a Parcel, checking every field after each
 * step. The other checks that absent keys leave Java defaults and that parseListFromApi skips
 * array elements that are not objects.
 */
package ashy.earl.data;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ashy.earl.TestApp;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseModelTest {

    public static class Author extends BaseModel {
        @ModelField(apiField = "nick")
        public String name;
    }

    public static class Poi extends BaseModel {
        @ModelField(apiField = "poi_id")
        public long id;
        @ModelField(apiField = "title")
        public String title;
        @ModelField(apiField = "score")
        public double score;
        @ModelField(apiField = "open")
        public boolean open;
        @ModelField(apiField = "author")
        public Author author;
        @ModelField(apiField = "tags")
        public List<String> tags;
        @ModelField(apiField = "fans")
        public List<Author> fans;
    }

    static final String API_JSON = "{\"poi_id\":7,\"title\":\"Old wall\",\"score\":4.5,\"open\":true,"
            + "\"author\":{\"nick\":\"ann\"},\"tags\":[\"wall\",\"old\"],\"fans\":[{\"nick\":\"bo\"}]}";

    static void assertPoi(Poi poi) {
        assertEquals(7, poi.id);
        assertEquals("Old wall", poi.title);
        assertEquals(4.5, poi.score, 0);
        assertTrue(poi.open);
        assertEquals("ann", poi.author.name);
        assertEquals(asList("wall", "old"), poi.tags);
        assertEquals("bo", poi.fans.get(0).name);
    }

    @Test
    public void modelGoesFromApiJsonToJsonAndParcelAndBack() throws Exception {
        Poi poi = BaseModel.parseFromApi(new JSONObject(API_JSON), Poi.class);
        assertPoi(poi);

        JSONObject json = poi.toJson();
        assertEquals("Old wall", json.getString("title"));
        // toJson writes the nested author's value under "name", its Java field, not under the API
        // key "nick". So parseFromJson reads the JSON form and parseFromApi reads the API form.
        assertEquals("ann", json.getJSONObject("author").getString("name"));
        assertPoi(BaseModel.parseFromJson(json, Poi.class));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(poi, 0);
        // The position goes back to 0 so that reading starts where writing began.
        parcel.setDataPosition(0);
        Poi back = parcel.readParcelable(getClass().getClassLoader());
        parcel.recycle();
        assertPoi(back);
    }

    @Test
    public void missingKeysKeepDefaultsAndNonObjectsAreSkipped() throws Exception {
        Poi poi = BaseModel.parseFromApi(new JSONObject("{\"title\":\"only\"}"), Poi.class);
        assertEquals("only", poi.title);
        assertEquals(0, poi.id);
        assertNull(poi.author);
        // The element 3 is skipped, not left as a null in its place, so the list holds two authors
        // and index 1 is "b".
        List<Author> list = BaseModel.parseListFromApi(
                new org.json.JSONArray("[{\"nick\":\"a\"},3,{\"nick\":\"b\"}]"), Author.class);
        assertEquals(2, list.size());
        assertEquals("b", list.get(1).name);
    }
}
