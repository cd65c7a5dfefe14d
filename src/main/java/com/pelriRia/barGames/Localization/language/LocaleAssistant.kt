/*
 * Reads, saves and applies the app's chosen language. The language code lives in the default
 * SharedPreferences under "selectedLanguage". setNewLocale writes the code synchronously and then
 * applies it. setLocale only reads the saved code and applies it, returning a Context whose
 * resources use that locale. Both paths end in updateResources, which also changes the
 * configuration of the passed context's own Resources. getLocaleFlag and getNextLocale map a code
 * to a flag drawable and to the other of the two supported languages.
 */
package com.pelriRia.barGames.Localization.language

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager

import com.pelriRia.barGames.seconds5.R

import java.util.Locale

class LocaleAssistant {
    companion object {
        @JvmStatic
        fun getLocaleFlag(language: String?): Int {
            // Unknown or null codes fall back to the US flag, the same as "en".
            return when (language) {
                "en" -> R.drawable.ic_us_flag
                "pl" -> R.drawable.ic_polish_flag
                else -> R.drawable.ic_us_flag
            }
        }
        @JvmStatic
        fun getNextLocale(language: String?): Locale {
            // Mapping is "en" to Polish, and anything else, "pl" and null included, to English.
            return when (language) {
                "en" -> Locale("pl")
                "pl" -> Locale.ENGLISH
                else -> Locale.ENGLISH
            }
        }

        /**
         * Zwraca kontekst z zapisanym językiem albo niezmieniony kontekst, gdy języka nie zapisano.
         */
        @JvmStatic
        fun setLocale(context: Context): Context {
            var localizedContext = context
            val language = getLanguage(context)
            language?.let {
                 localizedContext = updateResources(context, it)
            }
            return localizedContext
        }

        /**
         * Unlike the Locale overload, this one also sets the JVM default locale, through
         * updateResources(context, String).
         */
        fun setNewLocale(context: Context, language: String): Context {
            persistLanguage(context, language)
            return updateResources(context, language)
        }
        /**
         * Saves newLocale.toString(), so a locale with a country is stored as, for example,
         * "en_US". This overload does not change the JVM default locale.
         */
        @JvmStatic
        fun setNewLocale(context: Context, newLocale: Locale): Context {
            persistLanguage(context, newLocale.toString())
            return updateResources(context, newLocale)
        }

        @JvmStatic
        fun getLanguage(context: Context): String? {
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val locale = getLocale(context.resources)
            // Jeśli nie zapisano języka w sharedPreferences, zwraca null
            return when (!preferences.contains("selectedLanguage")) {
                true -> null
                else -> preferences.getString("selectedLanguage",locale.toString())
            }
        }
        // PRIVATE API
        @SuppressLint("ApplySharedPref")
        private fun persistLanguage(context: Context, language: String) {
            val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // commit writes synchronously, so the language is stored before the resources are
            // updated and before the caller gets the new context.
            preferences.edit().putString("selectedLanguage", language).commit()
        }

        private fun updateResources(context: Context, language: String): Context {
            val locale = Locale(language)
            // Changing the JVM default also changes what Locale.getDefault() returns elsewhere,
            // for example in capitalize in TextUtils.
            Locale.setDefault(locale)

            return updateResources(context,locale)
        }
        private fun updateResources(context: Context, locale: Locale): Context {
            var context = context
            val resources: Resources = context.resources
            val configuration = resources.configuration
            val localeConfiguration = Configuration(configuration)
            // From API 17 a new configuration context is created and returned. Older versions only
            // mutate the existing resources and return the same context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                localeConfiguration.setLocale(locale)
                context = context.createConfigurationContext(localeConfiguration)
                resources.updateConfiguration(localeConfiguration, resources.displayMetrics)
            } else {
                localeConfiguration.locale = locale
                resources.updateConfiguration(localeConfiguration, resources.displayMetrics)
            }
            return context
        }

        @Suppress("DEPRECATION")
        fun getLocale(res: Resources): Locale {
            val config = res.configuration
            val locale: Locale

            // API 24 and up reads the first entry of the configuration's locale list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                locale = config.locales.get(0)
            else
                locale = config.locale

            return locale
        }

        fun getSavedLocale(context: Context): Locale {

            // getLanguage is called twice, so preferences are read twice. With no saved language,
            // the current resource locale is returned.
            return when (getLanguage(context)==null){
                true->getLocale(context.resources)
                else -> Locale(getLanguage(context))
            }
        }
    }

}
