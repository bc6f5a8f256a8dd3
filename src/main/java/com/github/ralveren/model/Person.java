/*
 * Holds one person record mapped from SWAPI JSON; it has no setters, so the JSON mapper fills the
 * private fields and callers only read them.
 */
package com.github.ralveren.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A person, or character, of the Star Wars universe, as the SWAPI sends it: numbers and dates as
 * strings, and links to other resources as their URLs
 */
public class Person {

    private String name;
    /**
     * Height and mass are text, so parse them before any arithmetic; the parse can fail on text
     * that is not a number.
     */
    private String height;
    private String mass;
    @JsonProperty("hair_color")
    private String hairColor;
    @JsonProperty("skin_color")
    private String skinColor;
    @JsonProperty("eye_color")
    private String eyeColor;
    @JsonProperty("birth_year")
    private String birthYear;
    private String gender;
    /**
     * A single URL, unlike the link lists that follow, which stay null when their key is absent.
     */
    private String homeworld;
    private List<String> films;
    private List<String> species;
    private List<String> vehicles;
    private List<String> starships;
    private String created;
    private String edited;
    private String url;

    public String getName() {
        return name;
    }

    public String getHeight() {
        return height;
    }

    public String getMass() {
        return mass;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getSkinColor() {
        return skinColor;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public String getGender() {
        return gender;
    }

    public String getHomeworld() {
        return homeworld;
    }

    public List<String> getFilms() {
        return films;
    }

    public List<String> getSpecies() {
        return species;
    }

    public List<String> getVehicles() {
        return vehicles;
    }

    public List<String> getStarships() {
        return starships;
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
