package com.cytaria.comandatavolo;

/** Declared by the other modules but never used: a bare type. */
public class startslide {
}
