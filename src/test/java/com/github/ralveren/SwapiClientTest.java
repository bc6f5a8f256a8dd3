/*
 * Checks SwapiClient's paging, lookup by id, search, user agent, error mapping and export.
 * resources() bundles, for each of the six resource types, method references on the shared client
 * with the expected names, and each parameterized test runs once per bundle. The local server and
 * client are set up once in @BeforeAll with one record a page; two tests use their own
 * MockWebServer and client instead.
 */
package com.github.ralveren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.ralveren.exporter.CompositeExporter;
import com.github.ralveren.exporter.Exporter;
import com.github.ralveren.model.Film;
import com.github.ralveren.model.Page;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Planet;
import com.github.ralveren.model.Species;
import com.github.ralveren.model.Starship;
import com.github.ralveren.model.Vehicle;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import swapi.SwapiStandIn;

/**
 * Runs SwapiClient against the stand-in server of stubs/, one record a page
 */
class SwapiClientTest {

    /**
     * Created once for all tests and stopped after them; it holds three records per resource.
     */
    private static HttpServer standIn;
    /**
     * Shared by every test, so a setting changed on it in one test carries into later ones.
     */
    private static SwapiClient client;

    /**
     * One resource's jobs on the client: its three records' names in order, and a query that
     * finds the names in found
     */
    record Resource<T>(List<String> names, String query, List<String> found, Supplier<Page<T>> firstPage,
                       Function<Integer, Page<T>> page, Supplier<List<T>> all, Function<Long, T> byId,
                       Function<String, Page<T>> search, Function<String, List<T>> searchAll,
                       Function<T, String> name) {

        /**
         * namesOf takes List<?> so that it can also read the untyped lists an Exporter receives;
         * the unchecked cast holds only while the list matches this resource's type.
         */
        @SuppressWarnings("unchecked")
        List<String> namesOf(List<?> records) {
            return records.stream().map(record -> name.apply((T) record)).collect(Collectors.toList());
        }
    }

    static Stream<Resource<?>> resources() {
        return Stream.of(
                new Resource<Person>(List.of("Luke Skywalker", "C-3PO", "R2-D2"), "-", List.of("C-3PO", "R2-D2"),
                        client::getPersons, client::getPersons, client::getAllPersons, client::getPersonById,
                        client::searchPersons, client::searchAllPersons, Person::getName),
                new Resource<Planet>(List.of("Tatooine", "Alderaan", "Yavin IV"), "i", List.of("Tatooine", "Yavin IV"),
                        client::getPlanets, client::getPlanets, client::getAllPlanets, client::getPlanetById,
                        client::searchPlanets, client::searchAllPlanets, Planet::getName),
                new Resource<Film>(List.of("A New Hope", "The Empire Strikes Back", "Return of the Jedi"), "the",
                        List.of("The Empire Strikes Back", "Return of the Jedi"),
                        client::getFilms, client::getFilms, client::getAllFilms, client::getFilmById,
                        client::searchFilms, client::searchAllFilms, Film::getTitle),
                new Resource<Species>(List.of("Human", "Droid", "Wookiee"), "o", List.of("Droid", "Wookiee"),
                        client::getSpecies, client::getSpecies, client::getAllSpecies, client::getSpeciesById,
                        client::searchSpecies, client::searchAllSpecies, Species::getName),
                new Resource<Vehicle>(List.of("Sand Crawler", "T-16 skyhopper", "X-34 landspeeder"), "-",
                        List.of("T-16 skyhopper", "X-34 landspeeder"),
                        client::getVehicles, client::getVehicles, client::getAllVehicles, client::getVehicleById,
                        client::searchVehicles, client::searchAllVehicles, Vehicle::getName),
                new Resource<Starship>(List.of("CR90 corvette", "Star Destroyer", "Sentinel-class landing craft"),
                        "c", List.of("CR90 corvette", "Sentinel-class landing craft"),
                        client::getStarships, client::getStarships, client::getAllStarships, client::getStarshipById,
                        client::searchStarships, client::searchAllStarships, Starship::getName));
    }

    @BeforeAll
    static void startStandIn() throws IOException {
        // Port 0 takes a free port, and a page size of 1 spreads three records over three pages,
        // so paging, next links and the collect-all methods all get exercised.
        standIn = SwapiStandIn.start(0, 1);
        client = new SwapiClient("http://127.0.0.1:" + standIn.getAddress().getPort() + "/api/");
        client.setHttpLogLevel(HttpLoggingInterceptor.Level.NONE);
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop(0);
    }

    @ParameterizedTest
    @MethodSource("resources")
    <T> void getsAPage(Resource<T> resource) {
        // The first record carries every attribute that the service sends, so it reads in full.
        Page<T> first = resource.firstPage().get();
        // count is the total over all pages, 3, while results holds only the first record, since a
        // page holds one.
        assertEquals(3, first.getCount());
        assertEquals(resource.names().subList(0, 1), resource.namesOf(first.getResults()));
        assertEquals(resource.names().subList(1, 2), resource.namesOf(resource.page().apply(2).getResults()));
        // Page 4 is past the last of three pages; the server answers 404, which the client must
        // turn into null, not a SwapiException.
        assertNull(resource.page().apply(4));
    }

    @ParameterizedTest
    @MethodSource("resources")
    <T> void getsAllPagesInOrder(Resource<T> resource) {
        // The three pages must be joined in page order, e.g. Luke Skywalker, C-3PO, R2-D2 for
        // persons.
        assertEquals(resource.names(), resource.namesOf(resource.all().get()));
    }

    @ParameterizedTest
    @MethodSource("resources")
    <T> void getsById(Resource<T> resource) {
        // Id 3 gives the third name, R2-D2 for persons; id 4 has no record, so its 404 must come
        // back as null.
        assertEquals(resource.names().get(2), resource.name().apply(resource.byId().apply(3L)));
        assertNull(resource.byId().apply(4L));
    }

    @ParameterizedTest
    @MethodSource("resources")
    <T> void searches(Resource<T> resource) {
        // Matching ignores case, so 'the' finds The Empire Strikes Back and Return of the Jedi;
        // with one record a page, count is 2 but the first page lists only the first match.
        Page<T> page = resource.search().apply(resource.query());
        assertEquals(resource.found().size(), page.getCount());
        assertEquals(resource.found().subList(0, 1), resource.namesOf(page.getResults()));
        // searchAll must follow the next links, which keep the search term, to gather both matches
        // in order.
        assertEquals(resource.found(), resource.namesOf(resource.searchAll().apply(resource.query())));

        // No match still yields page 1, with count 0 and empty results rather than null, because
        // an empty result counts as one page.
        Page<T> none = resource.search().apply("no such name");
        assertEquals(0, none.getCount());
        assertTrue(none.getResults().isEmpty());
        assertTrue(resource.searchAll().apply("no such name").isEmpty());
    }

    @Test
    void sendsOneUserAgentHeader() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"name\": \"Luke Skywalker\"}"));
            server.enqueue(new MockResponse().setBody("{\"name\": \"Luke Skywalker\"}"));
            SwapiClient agentClient = new SwapiClient(server.url("/api/").toString());

            agentClient.getPersonById(1L);
            agentClient.setHttpUserAgent("Test Agent");
            // The agent changes between the requests, so the first must carry the default and the
            // second only the new one; values lists every User-Agent header, so a single element
            // shows it was replaced, not added.
            agentClient.getPersonById(1L);

            assertEquals(List.of(SwapiClient.DEFAULT_HTTP_USER_AGENT),
                    server.takeRequest().getHeaders().values("User-Agent"));
            assertEquals(List.of("Test Agent"), server.takeRequest().getHeaders().values("User-Agent"));
        }
    }

    @Test
    void turnsFailuresIntoSwapiException() throws IOException {
        // Declared outside the try so the address is still known after the server closes.
        String baseUrl;
        try (MockWebServer server = new MockWebServer()) {
            // The 500 body must reach the caller as the message of the exception's cause.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"detail\": \"Server error\"}"));
            baseUrl = server.url("/api/").toString();
            SwapiClient failingClient = new SwapiClient(baseUrl);

            SwapiException error = assertThrows(SwapiException.class, () -> failingClient.getPlanets(1));
            assertEquals("{\"detail\": \"Server error\"}", error.getCause().getMessage());
        }
        // The server is shut down now, so nothing listens at its address.
        SwapiClient unreachableClient = new SwapiClient(baseUrl);
        // A failed connection, with no HTTP status at all, must also surface as SwapiException.
        assertThrows(SwapiException.class, () -> unreachableClient.getFilms(1));
    }

    @Test
    void exportHandsEveryExporterTheSameCompleteLists() {
        // Each call records the six lists in parameter order, so index i lines up with the i-th
        // entry of resources().
        List<List<List<?>>> calls = new ArrayList<>();
        Exporter recorder = (persons, planets, films, species, vehicles, starships) ->
                calls.add(List.of(persons, planets, films, species, vehicles, starships));

        // The same recorder goes in twice, so two entries in calls show that the composite called
        // both.
        client.export(new CompositeExporter(recorder, recorder));

        assertEquals(2, calls.size());
        List<Resource<?>> resources = resources().collect(Collectors.toList());
        for (int i = 0; i < resources.size(); i++) {
            // assertSame, not assertEquals: both exporters must get the same list objects, so the
            // data is neither fetched again nor copied per exporter.
            assertSame(calls.get(0).get(i), calls.get(1).get(i));
            assertEquals(resources.get(i).names(), resources.get(i).namesOf(calls.get(0).get(i)));
        }
    }
}
