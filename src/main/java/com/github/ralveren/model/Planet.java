/*
 * Holds one planet record mapped from SWAPI JSON; it has no setters, so the JSON mapper fills the
 * private fields and callers only read them.
 */
package com.github.ralveren.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A planet of the Star Wars universe, as the SWAPI sends it: numbers and dates as
 * strings, and links to other resources as their URLs
 */
public class Planet {

    private String name;
    @JsonProperty("rotation_period")
    private String rotationPeriod;
    @JsonProperty("orbital_period")
    private String orbitalPeriod;
    /**
     * Diameter, gravity, surface water and population are text like the periods, so parse them
     * before computing with them.
     */
    private String diameter;
    private String climate;
    private String gravity;
    private String terrain;
    @JsonProperty("surface_water")
    private String surfaceWater;
    private String population;
    /**
     * Residents and films are URL lists, null rather than empty when the key is absent.
     */
    private List<String> residents;
    private List<String> films;
    private String created;
    private String edited;
    private String url;

    /**
     * The tests use the name as each planet's identity when comparing results.
     */
    public String getName() {
        return name;
    }

    public String getRotationPeriod() {
        return rotationPeriod;
    }

    public String getOrbitalPeriod() {
        return orbitalPeriod;
    }

    public String getDiameter() {
        return diameter;
    }

    public String getClimate() {
        return climate;
    }

    public String getGravity() {
        return gravity;
    }

    public String getTerrain() {
        return terrain;
    }

    public String getSurfaceWater() {
        return surfaceWater;
    }

    public String getPopulation() {
        return population;
    }

    public List<String> getResidents() {
        return residents;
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
