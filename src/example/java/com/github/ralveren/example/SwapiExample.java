/*
 * Runs a short demo against a SWAPI server whose base URL comes as the first argument. It prints
 * one person looked up by id, then the names of every starship that a search for 'c' finds, and
 * finally hands all six resources to two exporters joined in a CompositeExporter, one printing
 * counts and one printing film titles.
 */
package com.github.ralveren.example;

import com.github.ralveren.SwapiClient;
import com.github.ralveren.exporter.CompositeExporter;
import com.github.ralveren.exporter.Exporter;
import com.github.ralveren.model.Film;
import com.github.ralveren.model.Person;
import com.github.ralveren.model.Starship;

import java.util.stream.Collectors;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Example use of SwapiClient, outside the library's jar
 */
public class SwapiExample {

    /**
     * Prints a person, a search and the counts of all six resources
     *
     * @param args  The service's base URL, such as http://127.0.0.1:8080/api/
     */
    public static void main(String[] args) {
        // With no argument, args[0] throws before any request is made.
        SwapiClient client = new SwapiClient(args[0]);
        client.setHttpLogLevel(HttpLoggingInterceptor.Level.BASIC);

        Person person = client.getPersonById(1L);
        System.out.println("Person 1: " + person.getName() + ", born " + person.getBirthYear()
                + ", " + person.getHeight() + " cm, eyes " + person.getEyeColor());

        System.out.println("Starships named like 'c': " + client.searchAllStarships("c").stream()
                .map(Starship::getName).collect(Collectors.joining(", ")));

        // The six lists arrive in the order persons, planets, films, species, vehicles, starships,
        // so the format's placeholders must follow that order.
        Exporter counts = (persons, planets, films, species, vehicles, starships) -> System.out.printf(
                "Counts: %d people, %d planets, %d films, %d species, %d vehicles, %d starships%n",
                persons.size(), planets.size(), films.size(), species.size(), vehicles.size(), starships.size());
        Exporter titles = (persons, planets, films, species, vehicles, starships) -> System.out.println(
                "Films: " + films.stream().map(Film::getTitle).collect(Collectors.joining(", ")));
        client.export(new CompositeExporter(counts, titles));
    }
}
