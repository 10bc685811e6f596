package com.cytaria.comandatavolo;

/**
 * The starter service does no work in this app; ServiceHelper.StarterHelper treats it as done, so
 * only the type is needed.
 */
public class starter {
}
