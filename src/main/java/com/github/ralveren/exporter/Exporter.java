/*
 * Declares one operation that receives all six model lists together: people, planets, films,
 * species, vehicles and starships.
 */
package com.github.ralveren.exporter;

import com.github.ralveren.model.Film;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Planet;
import com.github.ralveren.model.Species;
import com.github.ralveren.model.Starship;
import com.github.ralveren.model.Vehicle;

import java.util.List;

public interface Exporter {

    /**
     * Taking every list at once lets a composite pass the same arguments through unchanged.
     */
    void export(List<Person> persons, List<Planet> planets,
                List<Film> films, List<Species> species, List<Vehicle> vehicles, List<Starship> starships);
}
