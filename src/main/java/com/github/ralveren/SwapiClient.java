package com.github.ralveren;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ralveren.exporter.Exporter;
import com.github.ralveren.model.Film;
import com.github.ralveren.model.Page;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Planet;
import com.github.ralveren.model.Species;
import com.github.ralveren.model.Starship;
import com.github.ralveren.model.Vehicle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * SWAPI client implementation
 *
 */
public class SwapiClient {

    /**
     * Must keep its trailing '/', since the relative endpoint paths are resolved against it.
     */
    public static final String BASE_URL = "https://swapi.co/api/";

    public static final String DEFAULT_HTTP_USER_AGENT = "RALVEREN Client";


    /**
     * Built per request, so a change made through setHttpUserAgent applies to every later call.
     * Removing before adding leaves exactly one User-Agent header.
     */
    private final Interceptor userAgentHeaderInterceptor = chain -> {
        Request request = chain.request();
        request = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getHttpUserAgent())
                .build();

        return chain.proceed(request);
    };

    private final HttpLoggingInterceptor httpLoggingInterceptor;

    private final OkHttpClient httpClient;
    private final ObjectMapper mapper;
    private final Retrofit retrofit;
    private final SwapiService swapiService;

    /**
     * Read by the interceptor on every request. It starts with the default until setHttpUserAgent
     * is called.
     */
    private String httpUserAgent = DEFAULT_HTTP_USER_AGENT;

    public SwapiClient() {
        this(BASE_URL);
    }

    public SwapiClient(String baseUrl) {
        httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs full request and response bodies. The same interceptor instance stays attached
        // to the client, so setHttpLogLevel affects all later calls.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // OkHttp runs application interceptors in the order added. The user agent is set first, so
        // the logging interceptor shows the header that is actually sent. This field initializer
        // runs before the constructor body, so the interceptor is already set when the client is
        // built.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(userAgentHeaderInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build();
        mapper = new ObjectMapper();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();

        // The service proxy and the client share one OkHttp client, so the user agent and log
        // level settings apply to every endpoint.
        swapiService = retrofit.create(SwapiService.class);
    }

    public void setHttpLogLevel(HttpLoggingInterceptor.Level level) {
        // Takes effect on the next request; the client does not need rebuilding.
        httpLoggingInterceptor.setLevel(level);
    }

    public HttpLoggingInterceptor.Level getHttpLogLevel() {
        return httpLoggingInterceptor.getLevel();
    }

    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }

    public String getHttpUserAgent() {
        return httpUserAgent;
    }

    /**
     * Executes the given retrofit call and handles potential exceptions and errors
     *
     * @param call  The call to execute
     * @param  <T>  The entity type
     * @return      The entity instance, or null if the server answered 404
     * @throws SwapiException
     */
    private <T> T doCall(Call<T> call) throws SwapiException {
        try {
            // Runs synchronously on the calling thread. A Call can be executed only once, so each
            // public method builds a fresh one.
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            }
            // A 404 falls through to return null instead of throwing. Any other non-2xx status
            // becomes an IOException carrying the error body text. That exception is then wrapped
            // below like a network failure.
            if (response.code() != HttpURLConnection.HTTP_NOT_FOUND)
                throw new IOException(response.errorBody().string());
        } catch (IOException e) {
            throw new SwapiException("Unexpected error", e);
        }
        // Reached only when the server answered 404.
        return null;
    }


    // =========================== Person

    /**
     * Gets a page of people
     *
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public Page<Person> getPersons() throws SwapiException {
        // Page 1 is the first page.
        return getPersons(1);
    }

    /**
     * Gets a page of people
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public Page<Person> getPersons(int page) throws SwapiException {
        // Page numbers start at 1. A page past the end returns null instead of throwing.
        return doCall(swapiService.getPersons(page));
    }

    /**
     * Gets all the people
     *
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public List<Person> getAllPersons() throws SwapiException {
        // Walks pages from 1 until a page reports no next page or comes back as null (404).
        // Results are appended in page order. If the first page is a 404 the list is empty. An
        // exception on any page discards what was already collected.
        List<Person> persons = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Person> page = getPersons(pageNumber);
            if (page != null) {
                persons.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            // Advanced even after the last page, which is harmless because hasNext is already
            // false by then.
            pageNumber++;
        }
        return persons;
    }

    /**
     * Finds a person by its ID
     *
     * @param id                The person id
     * @return                  The requested person
     * @throws SwapiException
     */
    public Person getPersonById(Long id) throws SwapiException {
        // The id is unboxed for the service call, so a null id throws NullPointerException. An
        // unknown id (404) returns null.
        return doCall(swapiService.getPersonById(id));
    }

    /**
     * Searches a page of people by query
     *
     * @param query             The query string
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public Page<Person> searchPersons(String query) throws SwapiException {
        return searchPersons(query, 1);
    }

    /**
     * Searches a page of people by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public Page<Person> searchPersons(String query, int page) throws SwapiException {
        // Retrofit leaves a null @Query value out of the URL, so a null query behaves like the
        // unfiltered listing.
        return doCall(swapiService.searchPersons(query, page));
    }

    /**
     * Searches all people by query
     *
     * @param query             The query string
     * @return                  A list of requested people
     * @throws SwapiException
     */
    public List<Person> searchAllPersons(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Person> persons = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Person> page = searchPersons(query, pageNumber);
            if (page != null) {
                persons.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return persons;
    }


    // =========================== Planet

    /**
     * Gets a page of planets
     *
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public Page<Planet> getPlanets() throws SwapiException {
        return getPlanets(1);
    }

    /**
     * Gets a page of planets
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public Page<Planet> getPlanets(int page) throws SwapiException {
        return doCall(swapiService.getPlanets(page));
    }

    /**
     * Gets all the planets
     *
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public List<Planet> getAllPlanets() throws SwapiException {
        // Same paging as getAllPersons: stops on a page without next or on a 404.
        List<Planet> planets = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Planet> page = getPlanets(pageNumber);
            if (page != null) {
                planets.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return planets;
    }

    /**
     * Finds a planet by its ID
     *
     * @param id                The planet id
     * @return                  The requested planet
     * @throws SwapiException
     */
    public Planet getPlanetById(Long id) throws SwapiException {
        // A null id throws NullPointerException on unboxing. A 404 returns null.
        return doCall(swapiService.getPlanetById(id));
    }

    /**
     * Searches a page of planets by query
     *
     * @param query             The query string
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public Page<Planet> searchPlanets(String query) throws SwapiException {
        return searchPlanets(query, 1);
    }

    /**
     * Searches a page of planets by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public Page<Planet> searchPlanets(String query, int page) throws SwapiException {
        return doCall(swapiService.searchPlanets(query, page));
    }

    /**
     * Searches all planets by query
     *
     * @param query             The query string
     * @return                  A list of requested planets
     * @throws SwapiException
     */
    public List<Planet> searchAllPlanets(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Planet> planets = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Planet> page = searchPlanets(query, pageNumber);
            if (page != null) {
                planets.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return planets;
    }


    // =========================== Film

    /**
     * Gets a page of films
     *
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public Page<Film> getFilms() throws SwapiException {
        return getFilms(1);
    }

    /**
     * Gets a page of films
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public Page<Film> getFilms(int page) throws SwapiException {
        return doCall(swapiService.getFilms(page));
    }

    /**
     * Gets all the films
     *
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public List<Film> getAllFilms() throws SwapiException {
        // Same paging as getAllPersons: stops on a page without next or on a 404.
        List<Film> films = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Film> page = getFilms(pageNumber);
            if (page != null) {
                films.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return films;
    }

    /**
     * Finds a film by its ID
     *
     * @param id                The film id
     * @return                  The requested film
     * @throws SwapiException
     */
    public Film getFilmById(Long id) throws SwapiException {
        // A null id throws NullPointerException on unboxing. A 404 returns null.
        return doCall(swapiService.getFilmById(id));
    }

    /**
     * Searches a page of films by query
     *
     * @param query             The query string
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public Page<Film> searchFilms(String query) throws SwapiException {
        return searchFilms(query, 1);
    }

    /**
     * Searches a page of films by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public Page<Film> searchFilms(String query, int page) throws SwapiException {
        return doCall(swapiService.searchFilms(query, page));
    }

    /**
     * Searches all films by query
     *
     * @param query             The query string
     * @return                  A list of requested films
     * @throws SwapiException
     */
    public List<Film> searchAllFilms(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Film> films = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Film> page = searchFilms(query, pageNumber);
            if (page != null) {
                films.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return films;
    }


    // =========================== Species

    /**
     * Gets a page of species
     *
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public Page<Species> getSpecies() throws SwapiException {
        return getSpecies(1);
    }

    /**
     * Gets a page of species
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public Page<Species> getSpecies(int page) throws SwapiException {
        return doCall(swapiService.getSpecies(page));
    }

    /**
     * Gets all the species
     *
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public List<Species> getAllSpecies() throws SwapiException {
        // Same paging as getAllPersons: stops on a page without next or on a 404.
        List<Species> species = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Species> page = getSpecies(pageNumber);
            if (page != null) {
                species.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return species;
    }

    /**
     * Finds a species by its ID
     *
     * @param id                The species id
     * @return                  The requested species
     * @throws SwapiException
     */
    public Species getSpeciesById(Long id) throws SwapiException {
        // A null id throws NullPointerException on unboxing. A 404 returns null.
        return doCall(swapiService.getSpeciesById(id));
    }

    /**
     * Searches a page of species by query
     *
     * @param query             The query string
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public Page<Species> searchSpecies(String query) throws SwapiException {
        return searchSpecies(query, 1);
    }

    /**
     * Searches a page of species by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public Page<Species> searchSpecies(String query, int page) throws SwapiException {
        return doCall(swapiService.searchSpecies(query, page));
    }

    /**
     * Searches all species by query
     *
     * @param query             The query string
     * @return                  A list of requested species
     * @throws SwapiException
     */
    public List<Species> searchAllSpecies(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Species> species = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Species> page = searchSpecies(query, pageNumber);
            if (page != null) {
                species.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return species;
    }


    // =========================== Vehicle

    /**
     * Gets a page of vehicles
     *
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public Page<Vehicle> getVehicles() throws SwapiException {
        return getVehicles(1);
    }

    /**
     * Gets a page of vehicles
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public Page<Vehicle> getVehicles(int page) throws SwapiException {
        return doCall(swapiService.getVehicles(page));
    }

    /**
     * Gets all the vehicles
     *
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public List<Vehicle> getAllVehicles() throws SwapiException {
        // Same paging as getAllPersons: stops on a page without next or on a 404.
        List<Vehicle> vehicles = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Vehicle> page = getVehicles(pageNumber);
            if (page != null) {
                vehicles.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return vehicles;
    }

    /**
     * Finds a vehicle by its ID
     *
     * @param id                The vehicle id
     * @return                  The requested vehicle
     * @throws SwapiException
     */
    public Vehicle getVehicleById(Long id) throws SwapiException {
        // A null id throws NullPointerException on unboxing. A 404 returns null.
        return doCall(swapiService.getVehicleById(id));
    }

    /**
     * Searches a page of vehicles by query
     *
     * @param query             The query string
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public Page<Vehicle> searchVehicles(String query) throws SwapiException {
        return searchVehicles(query, 1);
    }

    /**
     * Searches a page of vehicles by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public Page<Vehicle> searchVehicles(String query, int page) throws SwapiException {
        return doCall(swapiService.searchVehicles(query, page));
    }

    /**
     * Searches all vehicles by query
     *
     * @param query             The query string
     * @return                  A list of requested vehicles
     * @throws SwapiException
     */
    public List<Vehicle> searchAllVehicles(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Vehicle> vehicles = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Vehicle> page = searchVehicles(query, pageNumber);
            if (page != null) {
                vehicles.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return vehicles;
    }


    // =========================== Starship

    /**
     * Gets a page of starships
     *
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public Page<Starship> getStarships() throws SwapiException {
        return getStarships(1);
    }

    /**
     * Gets a page of starships
     *
     * @param page              The page number to retrieve
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public Page<Starship> getStarships(int page) throws SwapiException {
        return doCall(swapiService.getStarships(page));
    }

    /**
     * Gets all the starships
     *
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public List<Starship> getAllStarships() throws SwapiException {
        // Same paging as getAllPersons: stops on a page without next or on a 404.
        List<Starship> starships = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Starship> page = getStarships(pageNumber);
            if (page != null) {
                starships.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return starships;
    }

    /**
     * Finds a starship by its ID
     *
     * @param id                The starship id
     * @return                  The requested starship
     * @throws SwapiException
     */
    public Starship getStarshipById(Long id) throws SwapiException {
        // A null id throws NullPointerException on unboxing. A 404 returns null.
        return doCall(swapiService.getStarshipById(id));
    }

    /**
     * Searches a page of starships by query
     *
     * @param query             The query string
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public Page<Starship> searchStarships(String query) throws SwapiException {
        return searchStarships(query, 1);
    }

    /**
     * Searches a page of starships by query
     *
     * @param query             The query string
     * @param page              The page number to retrieve
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public Page<Starship> searchStarships(String query, int page) throws SwapiException {
        return doCall(swapiService.searchStarships(query, page));
    }

    /**
     * Searches all starships by query
     *
     * @param query             The query string
     * @return                  A list of requested starships
     * @throws SwapiException
     */
    public List<Starship> searchAllStarships(String query) throws SwapiException {
        // Same paging as getAllPersons, with the query sent on every page.
        List<Starship> starships = new ArrayList<>();

        boolean hasNext = true;
        int pageNumber = 1;
        while (hasNext) {
            Page<Starship> page = searchStarships(query, pageNumber);
            if (page != null) {
                starships.addAll(page.getResults());
                hasNext = page.hasNext();
            } else {
                hasNext = false;
            }
            pageNumber++;
        }
        return starships;
    }


    /**
     * Exports all SWAPI data using the given exporter
     *
     * @param exporter  The exporter to use
     */
    public void export(Exporter exporter) {
        // SwapiException must be unchecked, because this method declares no throws clause. All six
        // collections are fetched before the exporter is called. A failure in any of them throws
        // before anything is exported.
        List<Person> persons = getAllPersons();
        List<Planet> planets = getAllPlanets();
        List<Film> films = getAllFilms();
        List<Species> species = getAllSpecies();
        List<Vehicle> vehicles = getAllVehicles();
        List<Starship> starships = getAllStarships();

        exporter.export(persons, planets, films, species, vehicles, starships);
    }
}
