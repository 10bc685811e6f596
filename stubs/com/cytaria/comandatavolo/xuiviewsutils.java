package com.cytaria.comandatavolo;

/* Stand-in for the B4A library module XUIViewsUtils: declared by the modules, never used, a bare type. */
public class xuiviewsutils {
}
