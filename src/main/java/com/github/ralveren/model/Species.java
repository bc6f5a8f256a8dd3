/*
 * Holds one species record mapped from SWAPI JSON; it has no setters, so the JSON mapper fills the
 * private fields and callers only read them.
 */
package com.github.ralveren.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A species of the Star Wars universe, as the SWAPI sends it: numbers and dates as
 * strings, and links to other resources as their URLs
 */
public class Species {

    private String name;
    private String classification;
    private String designation;
    /**
     * Average height and lifespan are text, so parse them before any arithmetic.
     */
    @JsonProperty("average_height")
    private String averageHeight;
    /**
     * Each plural key maps to one string, not a list, so splitting the values is up to the caller.
     */
    @JsonProperty("skin_colors")
    private String skinColors;
    @JsonProperty("hair_colors")
    private String hairColors;
    @JsonProperty("eye_colors")
    private String eyeColors;
    @JsonProperty("average_lifespan")
    private String averageLifespan;
    /**
     * A single URL; the people and films below are lists of URLs, null when their key is absent.
     */
    private String homeworld;
    private String language;
    private List<String> people;
    private List<String> films;
    private String created;
    private String edited;
    private String url;

    /**
     * The tests use the name as each species' identity when comparing results.
     */
    public String getName() {
        return name;
    }

    public String getClassification() {
        return classification;
    }

    public String getDesignation() {
        return designation;
    }

    public String getAverageHeight() {
        return averageHeight;
    }

    public String getSkinColors() {
        return skinColors;
    }

    public String getHairColors() {
        return hairColors;
    }

    public String getEyeColors() {
        return eyeColors;
    }

    public String getAverageLifespan() {
        return averageLifespan;
    }

    public String getHomeworld() {
        return homeworld;
    }

    public String getLanguage() {
        return language;
    }

    public List<String> getPeople() {
        return people;
    }

    public List<String> getFilms() {
        return films;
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
