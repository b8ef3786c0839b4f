package com.talsara.memory.impl;

/**
 * Adds nothing: the buttons, selectors and launch extras all come from TalsaRaMemoryGameMenu.
 */
public class TvTalsaRaMemoryGameMenu extends TalsaRaMemoryGameMenu {
}
