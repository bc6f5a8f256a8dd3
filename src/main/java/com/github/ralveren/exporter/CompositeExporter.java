/*
 * Passes one export call on to a list of exporters, so that several exporters receive the same six
 * model lists in a single call.
 */
package com.github.ralveren.exporter;

import com.github.ralveren.model.Film;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Planet;
import com.github.ralveren.model.Species;
import com.github.ralveren.model.Starship;
import com.github.ralveren.model.Vehicle;

import java.util.Arrays;
import java.util.List;

public class CompositeExporter implements Exporter {

    private final List<Exporter> exporters;

    public CompositeExporter(List<Exporter> exporters) {
        // The given list is kept by reference.
        this.exporters = exporters;
    }

    public CompositeExporter(Exporter... exporters) {
        this(Arrays.asList(exporters));
    }

    @Override
    public void export(List<Person> persons, List<Planet> planets,
                       List<Film> films, List<Species> species, List<Vehicle> vehicles, List<Starship> starships) {
        // Exporters run in list order. An empty list does nothing, and an exception from one
        // exporter ends the loop, so the exporters after it are skipped.
        for (Exporter exporter : exporters)
            exporter.export(persons, planets, films, species, vehicles, starships);
    }
}
