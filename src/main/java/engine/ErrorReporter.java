package engine;

import app.calc.LayoutHelper;

/**
 * The free version's limit of MainActivity's tool screens (a licence check): an input the free
 * version does not compute makes the screen offer the full version instead. There is no billing
 * here, so the full version is never bought and the limit holds for every input.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Whether the full version is bought; billing answers unpaid. */
    static boolean paid = false;

    /** The offer, by language (LayoutHelper.languageIndex); the screens format it with the app name. */
    static final String[] fullVersionTexts = {
            "Sorry, some features available only in the PRO version and not in the FREE version",
            "Désolé, certaines fonctionnalités disponibles seulement dans la version PRO et non dans la version GRATUITE",
            "Sorry, einige funktionalitäten nur in der PRO-version verfügbar und nicht in der kostenlosen version",
            "Scusate, alcune funzionalità disponibile solo nella versione PRO e non nella versione GRATUITA",
            "Lo siento, algunas funcionalidades sólo disponibles en la versión PRO y no en la version GRATUITA",
            "Desculpe, alguns recursos apenas disponivel na versao PRO e nao na versao GRATUITA",
            "آسف، بعض الميزات المتوفرة فقط في النسخة  الكاملة"};

    /** True when the free version does not compute this input. */
    public static boolean check(String input) {
        return !paid;
    }

    public static String message() {
        return fullVersionTexts[LayoutHelper.languageIndex];
    }
}
