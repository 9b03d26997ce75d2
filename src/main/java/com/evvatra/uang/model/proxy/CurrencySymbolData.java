/*
 * Supplies a fixed list of language and country pairs, built fresh on each call, with the criteria
 * ignored. Each entry holds a display language name, a country name, a two-letter language code
 * and a two-letter country code; a few add a fifth value as a variant. Entries are grouped by
 * language name in alphabetical order and returned in that order.
 */
package com.evvatra.uang.model.proxy;

import com.evvatra.uang.model.domain.CurrencySymbol;
import com.evvatra.uang.model.domain.ICriteria;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.util.ArrayList;

public class CurrencySymbolData implements IList {
    public static final String NAME = "CurrencySymbolData";

    /**
     * Returns a new list of 108 entries each time, so callers may change it without affecting
     * later calls.
     */
    public ArrayList<IData> getData(ICriteria criteria){
        ArrayList<IData> list = new ArrayList<>();
        try {
            // Codes follow java.util.Locale conventions: a lowercase ISO 639 language code
            // followed by an uppercase ISO 3166 country code.
            list.add(new CurrencySymbol ("Albanian","Albania","sq","AL"));
            list.add(new CurrencySymbol ("Arabic","Algeria","ar","DZ"));
            // Country codes repeat across languages, as for Singapore, Switzerland or Canada, so
            // an entry is identified only by its language, country and variant together.
            list.add(new CurrencySymbol ("Arabic","Bahrain","ar","BH"));
            list.add(new CurrencySymbol ("Arabic","Egypt","ar","EG"));
            list.add(new CurrencySymbol ("Arabic","Iraq","ar","IQ"));
            list.add(new CurrencySymbol ("Arabic","Jordan","ar","JO"));
            list.add(new CurrencySymbol ("Arabic","Kuwait","ar","KW"));
            list.add(new CurrencySymbol ("Arabic","Lebanon","ar","LB"));
            list.add(new CurrencySymbol ("Arabic","Libya","ar","LY"));
            list.add(new CurrencySymbol ("Arabic","Morocco","ar","MA"));
            list.add(new CurrencySymbol ("Arabic","Oman","ar","OM"));
            list.add(new CurrencySymbol ("Arabic","Qatar","ar","QA"));
            list.add(new CurrencySymbol ("Arabic","Saudi Arabia","ar","SA"));
            list.add(new CurrencySymbol ("Arabic","Sudan","ar","SD"));
            list.add(new CurrencySymbol ("Arabic","Syria","ar","SY"));
            list.add(new CurrencySymbol ("Arabic","Tunisia","ar","TN"));
            list.add(new CurrencySymbol ("Arabic","United Arab Emirates","ar","AE"));
            list.add(new CurrencySymbol ("Arabic","Yemen","ar","YE"));
            list.add(new CurrencySymbol ("Belarusian","Belarus","be","BY"));
            list.add(new CurrencySymbol ("Bulgarian","Bulgaria","bg","BG"));
            // Catalan shares the ES country code with the Spanish entry for Spain further down.
            list.add(new CurrencySymbol ("Catalan","Spain","ca","ES"));
            // The same Chinese (Simplified) label is kept for all four regions; only the country
            // differs.
            list.add(new CurrencySymbol ("Chinese (Simplified)","China","zh","CN"));
            list.add(new CurrencySymbol ("Chinese (Simplified)","Singapore","zh","SG"));
            list.add(new CurrencySymbol ("Chinese (Simplified)","Hong Kong","zh","HK"));
            list.add(new CurrencySymbol ("Chinese (Simplified)","Taiwan","zh","TW"));
            list.add(new CurrencySymbol ("Croatian","Croatia","hr","HR"));
            list.add(new CurrencySymbol ("Czech","Czech Republic","cs","CZ"));
            list.add(new CurrencySymbol ("Danish","Denmark","da","DK"));
            list.add(new CurrencySymbol ("Dutch","Belgium","nl","BE"));
            list.add(new CurrencySymbol ("Dutch","Netherlands","nl","NL"));
            // English entries run alphabetically by country name, as do the other groups with
            // several countries.
            list.add(new CurrencySymbol ("English","Australia","en","AU"));
            list.add(new CurrencySymbol ("English","Canada","en","CA"));
            list.add(new CurrencySymbol ("English","India","en","IN"));
            list.add(new CurrencySymbol ("English","Ireland","en","IE"));
            list.add(new CurrencySymbol ("English","Malta","en","MT"));
            list.add(new CurrencySymbol ("English","New Zealand","en","NZ"));
            list.add(new CurrencySymbol ("English","Philippines","en","PH"));
            list.add(new CurrencySymbol ("English","Singapore","en","SG"));
            list.add(new CurrencySymbol ("English","South Africa","en","ZA"));
            list.add(new CurrencySymbol ("English","United Kingdom","en","GB"));
            list.add(new CurrencySymbol ("English","United States","en","US"));
            list.add(new CurrencySymbol ("Estonian","Estonia","et","EE"));
            list.add(new CurrencySymbol ("Finnish","Finland","fi","FI"));
            list.add(new CurrencySymbol ("French","Belgium","fr","BE"));
            list.add(new CurrencySymbol ("French","Canada","fr","CA"));
            list.add(new CurrencySymbol ("French","France","fr","FR"));
            list.add(new CurrencySymbol ("French","Luxembourg","fr","LU"));
            list.add(new CurrencySymbol ("French","Switzerland","fr","CH"));
            list.add(new CurrencySymbol ("German","Austria","de","AT"));
            list.add(new CurrencySymbol ("German","Germany","de","DE"));
            list.add(new CurrencySymbol ("German","Luxembourg","de","LU"));
            list.add(new CurrencySymbol ("German","Switzerland","de","CH"));
            list.add(new CurrencySymbol ("Greek","Cyprus","el","CY"));
            list.add(new CurrencySymbol ("Greek","Greece","el","GR"));
            // Hebrew uses iw, the older code that java.util.Locale has long used for this
            // language.
            list.add(new CurrencySymbol ("Hebrew","Israel","iw","IL"));
            list.add(new CurrencySymbol ("Hindi","India","hi","IN"));
            list.add(new CurrencySymbol ("Hungarian","Hungary","hu","HU"));
            list.add(new CurrencySymbol ("Icelandic","Iceland","is","IS"));
            // Indonesian likewise uses the older code in rather than id.
            list.add(new CurrencySymbol ("Indonesian","Indonesia","in","ID"));
            list.add(new CurrencySymbol ("Irish","Ireland","ga","IE"));
            list.add(new CurrencySymbol ("Italian","Italy","it","IT"));
            list.add(new CurrencySymbol ("Italian","Switzerland","it","CH"));
            // The two Japanese entries share language and country and differ only in the variant
            // passed in the next entry.
            list.add(new CurrencySymbol ("Japanese (Gregorian calendar)","Japan","ja","JP"));
            // The fifth argument, JP, is the variant that java.util.Locale recognizes for the
            // Japanese imperial calendar.
            list.add(new CurrencySymbol ("Japanese (Imperial calendar)","Japan","ja","JP","JP"));
            list.add(new CurrencySymbol ("Korean","South Korea","ko","KR"));
            list.add(new CurrencySymbol ("Latvian","Latvia","lv","LV"));
            list.add(new CurrencySymbol ("Lithuanian","Lithuania","lt","LT"));
            list.add(new CurrencySymbol ("Macedonian","Macedonia","mk","MK"));
            list.add(new CurrencySymbol ("Malay","Malaysia","ms","MY"));
            list.add(new CurrencySymbol ("Maltese","Malta","mt","MT"));
            list.add(new CurrencySymbol ("Norwegian (Bokmål)","Norway","no","NO"));
            // NY is the variant Java uses for Norwegian Nynorsk, which sets this entry apart from
            // the plain no_NO entry above.
            list.add(new CurrencySymbol ("Norwegian (Nynorsk)","Norway","no","NO","NY"));
            list.add(new CurrencySymbol ("Polish","Poland","pl","PL"));
            list.add(new CurrencySymbol ("Portuguese","Brazil","pt","BR"));
            list.add(new CurrencySymbol ("Portuguese","Portugal","pt","PT"));
            list.add(new CurrencySymbol ("Romanian","Romania","ro","RO"));
            list.add(new CurrencySymbol ("Russian","Russia","ru","RU"));
            // The label names the Cyrillic script, but no script value is passed; only language sr
            // and the country are given.
            list.add(new CurrencySymbol ("Serbian (Cyrillic)","Bosnia and Herzegovina","sr","BA"));
            list.add(new CurrencySymbol ("Serbian (Cyrillic)","Montenegro","sr","ME"));
            list.add(new CurrencySymbol ("Serbian (Cyrillic)","Serbia","sr","RS"));
            list.add(new CurrencySymbol ("Slovak","Slovakia","sk","SK"));
            list.add(new CurrencySymbol ("Slovenian","Slovenia","sl","SI"));
            list.add(new CurrencySymbol ("Spanish","Argentina","es","AR"));
            list.add(new CurrencySymbol ("Spanish","Bolivia","es","BO"));
            list.add(new CurrencySymbol ("Spanish","Chile","es","CL"));
            list.add(new CurrencySymbol ("Spanish","Colombia","es","CO"));
            list.add(new CurrencySymbol ("Spanish","Costa Rica","es","CR"));
            list.add(new CurrencySymbol ("Spanish","Dominican Republic","es","DO"));
            list.add(new CurrencySymbol ("Spanish","Ecuador","es","EC"));
            list.add(new CurrencySymbol ("Spanish","El Salvador","es","SV"));
            list.add(new CurrencySymbol ("Spanish","Guatemala","es","GT"));
            list.add(new CurrencySymbol ("Spanish","Honduras","es","HN"));
            list.add(new CurrencySymbol ("Spanish","Mexico","es","MX"));
            list.add(new CurrencySymbol ("Spanish","Nicaragua","es","NI"));
            list.add(new CurrencySymbol ("Spanish","Panama","es","PA"));
            list.add(new CurrencySymbol ("Spanish","Paraguay","es","PY"));
            list.add(new CurrencySymbol ("Spanish","Peru","es","PE"));
            list.add(new CurrencySymbol ("Spanish","Puerto Rico","es","PR"));
            list.add(new CurrencySymbol ("Spanish","Spain","es","ES"));
            // Spanish for the United States reuses the US code already used by the English entry.
            list.add(new CurrencySymbol ("Spanish","United States","es","US"));
            list.add(new CurrencySymbol ("Spanish","Uruguay","es","UY"));
            list.add(new CurrencySymbol ("Spanish","Venezuela","es","VE"));
            list.add(new CurrencySymbol ("Swedish","Sweden","sv","SE"));
            list.add(new CurrencySymbol ("Thai (Western digits)","Thailand","th","TH"));
            // The TH variant selects Thai digits in java.util.Locale; the entry above has no
            // variant and keeps Western digits.
            list.add(new CurrencySymbol ("Thai (Thai digits)","Thailand","th","TH","TH"));
            list.add(new CurrencySymbol ("Turkish","Turkey","tr","TR"));
            list.add(new CurrencySymbol ("Ukrainian","Ukraine","uk","UA"));
            list.add(new CurrencySymbol ("Vietnamese","Vietnam","vi","VN"));

        } catch (Exception ex) {
            // A failure while adding is logged through the CurrencySymbolProxy singleton, and
            // entries added before it stay in the returned list.
            CurrencySymbolProxy.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get all data",ex));
        }
        return list;
    }
}
