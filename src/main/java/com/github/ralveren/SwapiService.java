package com.github.ralveren;

import com.github.ralveren.model.Film;
import com.github.ralveren.model.Page;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Planet;
import com.github.ralveren.model.Species;
import com.github.ralveren.model.Starship;
import com.github.ralveren.model.Vehicle;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * SWAPI service
 *
 * Retrofit mapping of the swapi endpoints
 */
public interface SwapiService {

    /**
     * Mapping of the /api/people GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of people
     */
    @GET("people")
    Call<Page<Person>> getPersons(@Query("page") int page);

    /**
     * Mapping of the /api/people/id GET endpoint
     *
     * @param id    The person id
     * @return      A person instance
     */
    @GET("people/{id}")
    Call<Person> getPersonById(@Path("id") long id);

    /**
     * Mapping of the /api/people?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of people
     */
    @GET("people")
    Call<Page<Person>> searchPersons(@Query("search") String query, @Query("page") int page);


    /******************* Planet APIs *************************/

    /**
     * Mapping of the /api/planets GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of planets
     */
    @GET("planets")
    Call<Page<Planet>> getPlanets(@Query("page") int page);

    /**
     * Mapping of the /api/planets/id GET endpoint
     *
     * @param id    The planet id
     * @return      A planet instance
     */
    @GET("planets/{id}")
    Call<Planet> getPlanetById(@Path("id") long id);


    /**
     * Mapping of the /api/planets?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of planets
     */
    @GET("planets")
    Call<Page<Planet>> searchPlanets(@Query("search") String query, @Query("page") int page);


    /******************* Film APIs *************************/

    /**
     * Mapping of the /api/films GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of films
     */
    @GET("films")
    Call<Page<Film>> getFilms(@Query("page") int page);

    /**
     * Mapping of the /api/films/id GET endpoint
     *
     * @param id    The film id
     * @return      A film instance
     */
    @GET("films/{id}")
    Call<Film> getFilmById(@Path("id") long id);

    /**
     * Mapping of the /api/films?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of films
     */
    @GET("films")
    Call<Page<Film>> searchFilms(@Query("search") String query, @Query("page") int page);


    /******************* Species APIs *************************/

    /**
     * Mapping of the /api/species GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of species
     */
    @GET("species")
    Call<Page<Species>> getSpecies(@Query("page") int page);

    /**
     * Mapping of the /api/species/id GET endpoint
     *
     * @param id    The species id
     * @return      A species instance
     */
    @GET("species/{id}")
    Call<Species> getSpeciesById(@Path("id") long id);

    /**
     * Mapping of the /api/species?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of species
     */
    @GET("species")
    Call<Page<Species>> searchSpecies(@Query("search") String query, @Query("page") int page);


    /******************* Vehicle APIs *************************/

    /**
     * Mapping of the /api/vehicles GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of vehicles
     */
    @GET("vehicles")
    Call<Page<Vehicle>> getVehicles(@Query("page") int page);

    /**
     * Mapping of the /api/vehicles/id GET endpoint
     *
     * @param id    The vehicle id
     * @return      A vehicle instance
     */
    @GET("vehicles/{id}")
    Call<Vehicle> getVehicleById(@Path("id") long id);

    /**
     * Mapping of the /api/vehicles?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of vehicles
     */
    @GET("vehicles")
    Call<Page<Vehicle>> searchVehicles(@Query("search") String query, @Query("page") int page);


    /******************* Starship APIs *************************/

    /**
     * Mapping of the /api/starships GET endpoint
     *
     * @param page  The page number to retrieve
     * @return      A list of starships
     */
    @GET("starships")
    Call<Page<Starship>> getStarships(@Query("page") int page);

    /**
     * Mapping of the /api/starships/id GET endpoint
     *
     * @param id    The starship id
     * @return      A starship instance
     */
    @GET("starships/{id}")
    Call<Starship> getStarshipById(@Path("id") long id);

    /**
     * Mapping of the /api/starships?search GET endpoint
     *
     * @param query The search criteria
     * @param page  The page number to retrieve
     * @return      A list of starships
     */
    @GET("starships")
    Call<Page<Starship>> searchStarships(@Query("search") String query, @Query("page") int page);
}
