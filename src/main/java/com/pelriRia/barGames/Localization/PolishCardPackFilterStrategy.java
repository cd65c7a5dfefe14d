/*
 * Declares another CardPacksFilterStrategy implementation, also with an empty body and no members
 * of its own.
 */
package com.pelriRia.barGames.Localization;

public class PolishCardPackFilterStrategy implements CardPacksFilterStrategy{
}
