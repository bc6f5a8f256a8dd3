/*
 * Holds one film record mapped from SWAPI JSON; it has no setters, so the JSON mapper fills the
 * private fields and callers only read them.
 */
package com.github.ralveren.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A Star Wars film, as the SWAPI sends it: numbers and dates as
 * strings, and links to other resources as their URLs
 */
public class Film {

    private String title;
    /**
     * This is the only int field here, so an absent key leaves 0 rather than null.
     */
    @JsonProperty("episode_id")
    private int episodeId;
    @JsonProperty("opening_crawl")
    private String openingCrawl;
    private String director;
    private String producer;
    @JsonProperty("release_date")
    private String releaseDate;
    /**
     * These link lists stay null, not empty, when the JSON lacks the key, so check them before
     * iterating.
     */
    private List<String> characters;
    private List<String> planets;
    private List<String> starships;
    private List<String> vehicles;
    private List<String> species;
    private String created;
    private String edited;
    /**
     * The record's own URL, in the same form that other records use to link to it.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getOpeningCrawl() {
        return openingCrawl;
    }

    public String getDirector() {
        return director;
    }

    public String getProducer() {
        return producer;
    }

    /**
     * A date kept as text, so compare or sort it only after parsing.
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    public List<String> getCharacters() {
        return characters;
    }

    public List<String> getPlanets() {
        return planets;
    }

    public List<String> getStarships() {
        return starships;
    }

    public List<String> getVehicles() {
        return vehicles;
    }

    public List<String> getSpecies() {
        return species;
    }

    public String getCreated() {
        return created;
    }

    public String getEdited() {
        return edited;
    }

    public String getUrl() {
        return url;
    }
}
