/*
 * Holds one vehicle record mapped from SWAPI JSON; it has no setters, so the JSON mapper fills the
 * private fields and callers only read them. Its fields match Starship's except that vehicleClass
 * takes the place of hyperdriveRating, mglt and starshipClass, with no shared base type, so edits
 * to common fields belong in both classes.
 */
package com.github.ralveren.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A vehicle of the Star Wars universe, one without hyperdrive, as the SWAPI sends it: numbers and dates as
 * strings, and links to other resources as their URLs
 */
public class Vehicle {

    private String name;
    private String model;
    private String manufacturer;
    /**
     * Values such as cost, length and crew are text, so parse them before any arithmetic.
     */
    @JsonProperty("cost_in_credits")
    private String costInCredits;
    private String length;
    @JsonProperty("max_atmosphering_speed")
    private String maxAtmospheringSpeed;
    private String crew;
    private String passengers;
    @JsonProperty("cargo_capacity")
    private String cargoCapacity;
    private String consumables;
    @JsonProperty("vehicle_class")
    private String vehicleClass;
    /**
     * Pilots and films are URL lists, null rather than empty when the key is absent.
     */
    private List<String> pilots;
    private List<String> films;
    private String created;
    private String edited;
    private String url;

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getCostInCredits() {
        return costInCredits;
    }

    public String getLength() {
        return length;
    }

    public String getMaxAtmospheringSpeed() {
        return maxAtmospheringSpeed;
    }

    public String getCrew() {
        return crew;
    }

    public String getPassengers() {
        return passengers;
    }

    public String getCargoCapacity() {
        return cargoCapacity;
    }

    public String getConsumables() {
        return consumables;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public List<String> getPilots() {
        return pilots;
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
