/*
 * Builds, once during class initialization, a fixed lookup table of 160 Currency records keyed by
 * CurrencyCode. The static block first creates each record in alphabetical code order, calling
 * CurrencyCodes.requireCurrencyCode on each code string just before its Currency constructor. It
 * then gathers the records into a list, sizes a LinkedHashMap from that list's length, and inserts
 * each record under a key built from its own getCode() value. The finished map is published
 * through the single static field, so the first read of that field runs the whole sequence, and
 * iterating the map returns records in list order.
 */
package app.currency;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

/**
 * Declared abstract with no instance members, so it is never created with new and callers only
 * read the static map. Java runs the static block at most once per class loader, on first active
 * use such as reading currenciesByCode. Other threads that touch the class meanwhile wait until
 * that run completes.
 */
public abstract class CurrencyTable {

    /**
     * Maps each CurrencyCode to its Currency: 160 entries from AED to ZWL, in alphabetical order,
     * because LinkedHashMap keeps insertion order and the array below is listed alphabetically. A
     * lookup finds an entry only when the key passed in is equal, under CurrencyCode's own equals
     * and hashCode, to the key built here from the same code string. The map type itself allows
     * updates, so anything that writes to it changes what every reader sees.
     */
    public static final LinkedHashMap<CurrencyCode, Currency> currenciesByCode;

    static {
        // Every entry repeats one pattern: the code string goes to
        // CurrencyCodes.requireCurrencyCode, then the same literal becomes the first constructor
        // argument. If that call or a constructor throws, the static initializer fails. The first
        // access then raises ExceptionInInitializerError and later accesses raise
        // NoClassDefFoundError, so a problem with one entry makes the whole table unavailable, not
        // just that currency.
        CurrencyCodes.requireCurrencyCode("AED");
        // The second argument is the display text; for most entries it repeats the code, as "AED"
        // does here. The third argument is a flag whose meaning is defined in Currency. Checked
        // across all 160 entries, every false value is paired with a text that differs from the
        // code. True appears both with the code itself and with a few distinct texts such as "R$"
        // or "zł".
        Currency aedCurrency = new Currency("AED", "AED", true);
        CurrencyCodes.requireCurrencyCode("AFN");
        Currency afnCurrency = new Currency("AFN", "AFN", true);
        CurrencyCodes.requireCurrencyCode("ALL");
        Currency allCurrency = new Currency("ALL", "ALL", true);
        CurrencyCodes.requireCurrencyCode("AMD");
        Currency amdCurrency = new Currency("AMD", "AMD", true);
        CurrencyCodes.requireCurrencyCode("ANG");
        Currency angCurrency = new Currency("ANG", "ANG", true);
        CurrencyCodes.requireCurrencyCode("AOA");
        Currency aoaCurrency = new Currency("AOA", "AOA", true);
        CurrencyCodes.requireCurrencyCode("ARS");
        Currency arsCurrency = new Currency("ARS", "ARS", true);
        CurrencyCodes.requireCurrencyCode("AUD");
        // An entry passing false, with the text "A$" differing from the code "AUD". The full set
        // passing false is AUD, CAD, EUR, GBP, HKD, ILS, INR, JPY, KRW, MXN, NZD, PHP, SGD, TWD,
        // USD, VND and XCD, which makes 17 of the 160 entries; each of them has a symbol or
        // prefixed form as its text.
        Currency audCurrency = new Currency("AUD", "A$", false);
        CurrencyCodes.requireCurrencyCode("AWG");
        Currency awgCurrency = new Currency("AWG", "AWG", true);
        CurrencyCodes.requireCurrencyCode("AZN");
        Currency aznCurrency = new Currency("AZN", "AZN", true);
        CurrencyCodes.requireCurrencyCode("BAM");
        Currency bamCurrency = new Currency("BAM", "BAM", true);
        CurrencyCodes.requireCurrencyCode("BBD");
        Currency bbdCurrency = new Currency("BBD", "BBD", true);
        CurrencyCodes.requireCurrencyCode("BDT");
        Currency bdtCurrency = new Currency("BDT", "BDT", true);
        CurrencyCodes.requireCurrencyCode("BGN");
        Currency bgnCurrency = new Currency("BGN", "BGN", true);
        CurrencyCodes.requireCurrencyCode("BHD");
        Currency bhdCurrency = new Currency("BHD", "BHD", true);
        CurrencyCodes.requireCurrencyCode("BIF");
        Currency bifCurrency = new Currency("BIF", "BIF", true);
        CurrencyCodes.requireCurrencyCode("BMD");
        Currency bmdCurrency = new Currency("BMD", "BMD", true);
        CurrencyCodes.requireCurrencyCode("BND");
        Currency bndCurrency = new Currency("BND", "BND", true);
        CurrencyCodes.requireCurrencyCode("BOB");
        Currency bobCurrency = new Currency("BOB", "BOB", true);
        CurrencyCodes.requireCurrencyCode("BRL");
        // The text "R$" differs from the code, yet the flag is true, so having a distinct text
        // does not by itself decide the flag. The same pairing of true with a non-code text occurs
        // for CNY, DKK, IDR, PLN, XAF, XOF and XPF. Any code that reads the flag should therefore
        // not infer it from whether the text equals the code.
        Currency brlCurrency = new Currency("BRL", "R$", true);
        CurrencyCodes.requireCurrencyCode("BSD");
        Currency bsdCurrency = new Currency("BSD", "BSD", true);
        CurrencyCodes.requireCurrencyCode("BTN");
        Currency btnCurrency = new Currency("BTN", "BTN", true);
        CurrencyCodes.requireCurrencyCode("BWP");
        Currency bwpCurrency = new Currency("BWP", "BWP", true);
        CurrencyCodes.requireCurrencyCode("BYN");
        Currency bynCurrency = new Currency("BYN", "BYN", true);
        CurrencyCodes.requireCurrencyCode("BZD");
        Currency bzdCurrency = new Currency("BZD", "BZD", true);
        CurrencyCodes.requireCurrencyCode("CAD");
        Currency cadCurrency = new Currency("CAD", "C$", false);
        CurrencyCodes.requireCurrencyCode("CDF");
        Currency cdfCurrency = new Currency("CDF", "CDF", true);
        CurrencyCodes.requireCurrencyCode("CHF");
        Currency chfCurrency = new Currency("CHF", "CHF", true);
        CurrencyCodes.requireCurrencyCode("CLP");
        Currency clpCurrency = new Currency("CLP", "CLP", true);
        CurrencyCodes.requireCurrencyCode("CNY");
        Currency cnyCurrency = new Currency("CNY", "CN¥", true);
        CurrencyCodes.requireCurrencyCode("COP");
        Currency copCurrency = new Currency("COP", "COP", true);
        CurrencyCodes.requireCurrencyCode("CRC");
        Currency crcCurrency = new Currency("CRC", "CRC", true);
        CurrencyCodes.requireCurrencyCode("CUP");
        Currency cupCurrency = new Currency("CUP", "CUP", true);
        CurrencyCodes.requireCurrencyCode("CVE");
        Currency cveCurrency = new Currency("CVE", "CVE", true);
        CurrencyCodes.requireCurrencyCode("CZK");
        Currency czkCurrency = new Currency("CZK", "CZK", true);
        CurrencyCodes.requireCurrencyCode("DJF");
        Currency djfCurrency = new Currency("DJF", "DJF", true);
        CurrencyCodes.requireCurrencyCode("DKK");
        Currency dkkCurrency = new Currency("DKK", "kr.", true);
        CurrencyCodes.requireCurrencyCode("DOP");
        Currency dopCurrency = new Currency("DOP", "DOP", true);
        CurrencyCodes.requireCurrencyCode("DZD");
        Currency dzdCurrency = new Currency("DZD", "DZD", true);
        CurrencyCodes.requireCurrencyCode("EGP");
        Currency egpCurrency = new Currency("EGP", "EGP", true);
        CurrencyCodes.requireCurrencyCode("ERN");
        Currency ernCurrency = new Currency("ERN", "ERN", true);
        CurrencyCodes.requireCurrencyCode("ETB");
        Currency etbCurrency = new Currency("ETB", "ETB", true);
        CurrencyCodes.requireCurrencyCode("EUR");
        // Texts can be non-ASCII characters, such as "€" here or "₹", "₩" and "₫" further down.
        // The source file's encoding must therefore match the compiler's expected encoding, or
        // these literals turn into different characters with no error.
        Currency eurCurrency = new Currency("EUR", "€", false);
        CurrencyCodes.requireCurrencyCode("FJD");
        Currency fjdCurrency = new Currency("FJD", "FJD", true);
        CurrencyCodes.requireCurrencyCode("FKP");
        Currency fkpCurrency = new Currency("FKP", "FKP", true);
        CurrencyCodes.requireCurrencyCode("FOK");
        Currency fokCurrency = new Currency("FOK", "FOK", true);
        CurrencyCodes.requireCurrencyCode("GBP");
        Currency gbpCurrency = new Currency("GBP", "£", false);
        CurrencyCodes.requireCurrencyCode("GEL");
        Currency gelCurrency = new Currency("GEL", "GEL", true);
        CurrencyCodes.requireCurrencyCode("GGP");
        Currency ggpCurrency = new Currency("GGP", "GGP", true);
        CurrencyCodes.requireCurrencyCode("GHS");
        Currency ghsCurrency = new Currency("GHS", "GHS", true);
        CurrencyCodes.requireCurrencyCode("GIP");
        Currency gipCurrency = new Currency("GIP", "GIP", true);
        CurrencyCodes.requireCurrencyCode("GMD");
        Currency gmdCurrency = new Currency("GMD", "GMD", true);
        CurrencyCodes.requireCurrencyCode("GNF");
        Currency gnfCurrency = new Currency("GNF", "GNF", true);
        CurrencyCodes.requireCurrencyCode("GTQ");
        Currency gtqCurrency = new Currency("GTQ", "GTQ", true);
        CurrencyCodes.requireCurrencyCode("GYD");
        Currency gydCurrency = new Currency("GYD", "GYD", true);
        CurrencyCodes.requireCurrencyCode("HKD");
        Currency hkdCurrency = new Currency("HKD", "HK$", false);
        CurrencyCodes.requireCurrencyCode("HNL");
        Currency hnlCurrency = new Currency("HNL", "HNL", true);
        CurrencyCodes.requireCurrencyCode("HRK");
        Currency hrkCurrency = new Currency("HRK", "HRK", true);
        CurrencyCodes.requireCurrencyCode("HTG");
        Currency htgCurrency = new Currency("HTG", "HTG", true);
        CurrencyCodes.requireCurrencyCode("HUF");
        Currency hufCurrency = new Currency("HUF", "HUF", true);
        CurrencyCodes.requireCurrencyCode("IDR");
        Currency idrCurrency = new Currency("IDR", "Rp", true);
        CurrencyCodes.requireCurrencyCode("ILS");
        Currency ilsCurrency = new Currency("ILS", "₪", false);
        CurrencyCodes.requireCurrencyCode("IMP");
        Currency impCurrency = new Currency("IMP", "IMP", true);
        CurrencyCodes.requireCurrencyCode("INR");
        Currency inrCurrency = new Currency("INR", "₹", false);
        CurrencyCodes.requireCurrencyCode("IQD");
        Currency iqdCurrency = new Currency("IQD", "IQD", true);
        CurrencyCodes.requireCurrencyCode("IRR");
        Currency irrCurrency = new Currency("IRR", "IRR", true);
        CurrencyCodes.requireCurrencyCode("ISK");
        Currency iskCurrency = new Currency("ISK", "ISK", true);
        CurrencyCodes.requireCurrencyCode("JMD");
        Currency jmdCurrency = new Currency("JMD", "JMD", true);
        CurrencyCodes.requireCurrencyCode("JOD");
        Currency jodCurrency = new Currency("JOD", "JOD", true);
        CurrencyCodes.requireCurrencyCode("JPY");
        Currency jpyCurrency = new Currency("JPY", "¥", false);
        CurrencyCodes.requireCurrencyCode("KES");
        Currency kesCurrency = new Currency("KES", "KES", true);
        CurrencyCodes.requireCurrencyCode("KGS");
        Currency kgsCurrency = new Currency("KGS", "KGS", true);
        CurrencyCodes.requireCurrencyCode("KHR");
        Currency khrCurrency = new Currency("KHR", "KHR", true);
        CurrencyCodes.requireCurrencyCode("KID");
        Currency kidCurrency = new Currency("KID", "KID", true);
        CurrencyCodes.requireCurrencyCode("KMF");
        Currency kmfCurrency = new Currency("KMF", "KMF", true);
        CurrencyCodes.requireCurrencyCode("KRW");
        Currency krwCurrency = new Currency("KRW", "₩", false);
        CurrencyCodes.requireCurrencyCode("KWD");
        Currency kwdCurrency = new Currency("KWD", "KWD", true);
        CurrencyCodes.requireCurrencyCode("KYD");
        Currency kydCurrency = new Currency("KYD", "KYD", true);
        CurrencyCodes.requireCurrencyCode("KZT");
        Currency kztCurrency = new Currency("KZT", "KZT", true);
        CurrencyCodes.requireCurrencyCode("LAK");
        Currency lakCurrency = new Currency("LAK", "LAK", true);
        CurrencyCodes.requireCurrencyCode("LBP");
        Currency lbpCurrency = new Currency("LBP", "LBP", true);
        CurrencyCodes.requireCurrencyCode("LKR");
        Currency lkrCurrency = new Currency("LKR", "LKR", true);
        CurrencyCodes.requireCurrencyCode("LRD");
        Currency lrdCurrency = new Currency("LRD", "LRD", true);
        CurrencyCodes.requireCurrencyCode("LSL");
        Currency lslCurrency = new Currency("LSL", "LSL", true);
        CurrencyCodes.requireCurrencyCode("LYD");
        Currency lydCurrency = new Currency("LYD", "LYD", true);
        CurrencyCodes.requireCurrencyCode("MAD");
        Currency madCurrency = new Currency("MAD", "MAD", true);
        CurrencyCodes.requireCurrencyCode("MDL");
        Currency mdlCurrency = new Currency("MDL", "MDL", true);
        CurrencyCodes.requireCurrencyCode("MGA");
        Currency mgaCurrency = new Currency("MGA", "MGA", true);
        CurrencyCodes.requireCurrencyCode("MKD");
        Currency mkdCurrency = new Currency("MKD", "MKD", true);
        CurrencyCodes.requireCurrencyCode("MMK");
        Currency mmkCurrency = new Currency("MMK", "MMK", true);
        CurrencyCodes.requireCurrencyCode("MNT");
        Currency mntCurrency = new Currency("MNT", "MNT", true);
        CurrencyCodes.requireCurrencyCode("MOP");
        Currency mopCurrency = new Currency("MOP", "MOP", true);
        CurrencyCodes.requireCurrencyCode("MRU");
        Currency mruCurrency = new Currency("MRU", "MRU", true);
        CurrencyCodes.requireCurrencyCode("MUR");
        Currency murCurrency = new Currency("MUR", "MUR", true);
        CurrencyCodes.requireCurrencyCode("MVR");
        Currency mvrCurrency = new Currency("MVR", "MVR", true);
        CurrencyCodes.requireCurrencyCode("MWK");
        Currency mwkCurrency = new Currency("MWK", "MWK", true);
        CurrencyCodes.requireCurrencyCode("MXN");
        Currency mxnCurrency = new Currency("MXN", "MX$", false);
        CurrencyCodes.requireCurrencyCode("MYR");
        Currency myrCurrency = new Currency("MYR", "MYR", true);
        CurrencyCodes.requireCurrencyCode("MZN");
        Currency mznCurrency = new Currency("MZN", "MZN", true);
        CurrencyCodes.requireCurrencyCode("NAD");
        Currency nadCurrency = new Currency("NAD", "NAD", true);
        CurrencyCodes.requireCurrencyCode("NGN");
        Currency ngnCurrency = new Currency("NGN", "NGN", true);
        CurrencyCodes.requireCurrencyCode("NIO");
        Currency nioCurrency = new Currency("NIO", "NIO", true);
        CurrencyCodes.requireCurrencyCode("NOK");
        Currency nokCurrency = new Currency("NOK", "NOK", true);
        CurrencyCodes.requireCurrencyCode("NPR");
        Currency nprCurrency = new Currency("NPR", "NPR", true);
        CurrencyCodes.requireCurrencyCode("NZD");
        Currency nzdCurrency = new Currency("NZD", "NZ$", false);
        CurrencyCodes.requireCurrencyCode("OMR");
        Currency omrCurrency = new Currency("OMR", "OMR", true);
        CurrencyCodes.requireCurrencyCode("PAB");
        Currency pabCurrency = new Currency("PAB", "PAB", true);
        CurrencyCodes.requireCurrencyCode("PEN");
        Currency penCurrency = new Currency("PEN", "PEN", true);
        CurrencyCodes.requireCurrencyCode("PGK");
        Currency pgkCurrency = new Currency("PGK", "PGK", true);
        CurrencyCodes.requireCurrencyCode("PHP");
        Currency phpCurrency = new Currency("PHP", "₱", false);
        CurrencyCodes.requireCurrencyCode("PKR");
        Currency pkrCurrency = new Currency("PKR", "PKR", true);
        CurrencyCodes.requireCurrencyCode("PLN");
        Currency plnCurrency = new Currency("PLN", "zł", true);
        CurrencyCodes.requireCurrencyCode("PYG");
        Currency pygCurrency = new Currency("PYG", "PYG", true);
        CurrencyCodes.requireCurrencyCode("QAR");
        Currency qarCurrency = new Currency("QAR", "QAR", true);
        CurrencyCodes.requireCurrencyCode("RON");
        Currency ronCurrency = new Currency("RON", "RON", true);
        CurrencyCodes.requireCurrencyCode("RSD");
        Currency rsdCurrency = new Currency("RSD", "RSD", true);
        CurrencyCodes.requireCurrencyCode("RUB");
        Currency rubCurrency = new Currency("RUB", "RUB", true);
        CurrencyCodes.requireCurrencyCode("RWF");
        Currency rwfCurrency = new Currency("RWF", "RWF", true);
        CurrencyCodes.requireCurrencyCode("SAR");
        Currency sarCurrency = new Currency("SAR", "SAR", true);
        CurrencyCodes.requireCurrencyCode("SBD");
        Currency sbdCurrency = new Currency("SBD", "SBD", true);
        CurrencyCodes.requireCurrencyCode("SCR");
        Currency scrCurrency = new Currency("SCR", "SCR", true);
        CurrencyCodes.requireCurrencyCode("SDG");
        Currency sdgCurrency = new Currency("SDG", "SDG", true);
        CurrencyCodes.requireCurrencyCode("SEK");
        Currency sekCurrency = new Currency("SEK", "SEK", true);
        CurrencyCodes.requireCurrencyCode("SGD");
        Currency sgdCurrency = new Currency("SGD", "S$", false);
        CurrencyCodes.requireCurrencyCode("SHP");
        Currency shpCurrency = new Currency("SHP", "SHP", true);
        CurrencyCodes.requireCurrencyCode("SLE");
        Currency sleCurrency = new Currency("SLE", "SLE", true);
        CurrencyCodes.requireCurrencyCode("SOS");
        Currency sosCurrency = new Currency("SOS", "SOS", true);
        CurrencyCodes.requireCurrencyCode("SRD");
        Currency srdCurrency = new Currency("SRD", "SRD", true);
        CurrencyCodes.requireCurrencyCode("SSP");
        Currency sspCurrency = new Currency("SSP", "SSP", true);
        CurrencyCodes.requireCurrencyCode("STN");
        Currency stnCurrency = new Currency("STN", "STN", true);
        CurrencyCodes.requireCurrencyCode("SYP");
        Currency sypCurrency = new Currency("SYP", "SYP", true);
        CurrencyCodes.requireCurrencyCode("SZL");
        Currency szlCurrency = new Currency("SZL", "SZL", true);
        CurrencyCodes.requireCurrencyCode("THB");
        Currency thbCurrency = new Currency("THB", "THB", true);
        CurrencyCodes.requireCurrencyCode("TJS");
        Currency tjsCurrency = new Currency("TJS", "TJS", true);
        CurrencyCodes.requireCurrencyCode("TMT");
        Currency tmtCurrency = new Currency("TMT", "TMT", true);
        CurrencyCodes.requireCurrencyCode("TND");
        Currency tndCurrency = new Currency("TND", "TND", true);
        CurrencyCodes.requireCurrencyCode("TOP");
        Currency topCurrency = new Currency("TOP", "TOP", true);
        CurrencyCodes.requireCurrencyCode("TRY");
        Currency tryCurrency = new Currency("TRY", "TRY", true);
        CurrencyCodes.requireCurrencyCode("TTD");
        Currency ttdCurrency = new Currency("TTD", "TTD", true);
        CurrencyCodes.requireCurrencyCode("TVD");
        Currency tvdCurrency = new Currency("TVD", "TVD", true);
        CurrencyCodes.requireCurrencyCode("TWD");
        Currency twdCurrency = new Currency("TWD", "NT$", false);
        CurrencyCodes.requireCurrencyCode("TZS");
        Currency tzsCurrency = new Currency("TZS", "TZS", true);
        CurrencyCodes.requireCurrencyCode("UAH");
        Currency uahCurrency = new Currency("UAH", "UAH", true);
        CurrencyCodes.requireCurrencyCode("UGX");
        Currency ugxCurrency = new Currency("UGX", "UGX", true);
        CurrencyCodes.requireCurrencyCode("USD");
        Currency usdCurrency = new Currency("USD", "$", false);
        CurrencyCodes.requireCurrencyCode("UYU");
        Currency uyuCurrency = new Currency("UYU", "UYU", true);
        CurrencyCodes.requireCurrencyCode("UZS");
        Currency uzsCurrency = new Currency("UZS", "UZS", true);
        CurrencyCodes.requireCurrencyCode("VES");
        Currency vesCurrency = new Currency("VES", "VES", true);
        CurrencyCodes.requireCurrencyCode("VND");
        Currency vndCurrency = new Currency("VND", "₫", false);
        CurrencyCodes.requireCurrencyCode("VUV");
        Currency vuvCurrency = new Currency("VUV", "VUV", true);
        CurrencyCodes.requireCurrencyCode("WST");
        Currency wstCurrency = new Currency("WST", "WST", true);
        CurrencyCodes.requireCurrencyCode("XAF");
        Currency xafCurrency = new Currency("XAF", "FCFA", true);
        CurrencyCodes.requireCurrencyCode("XCD");
        Currency xcdCurrency = new Currency("XCD", "EC$", false);
        CurrencyCodes.requireCurrencyCode("XDR");
        Currency xdrCurrency = new Currency("XDR", "XDR", true);
        CurrencyCodes.requireCurrencyCode("XOF");
        Currency xofCurrency = new Currency("XOF", "CFA", true);
        CurrencyCodes.requireCurrencyCode("XPF");
        Currency xpfCurrency = new Currency("XPF", "CFPF", true);
        CurrencyCodes.requireCurrencyCode("YER");
        Currency yerCurrency = new Currency("YER", "YER", true);
        CurrencyCodes.requireCurrencyCode("ZAR");
        Currency zarCurrency = new Currency("ZAR", "ZAR", true);
        CurrencyCodes.requireCurrencyCode("ZMW");
        Currency zmwCurrency = new Currency("ZMW", "ZMW", true);
        CurrencyCodes.requireCurrencyCode("ZWL");
        // The last record created. Adding a currency means creating it in this run and also naming
        // its variable in the array below, in the wanted position, because only array elements
        // reach the map.
        Currency zwlCurrency = new Currency("ZWL", "ZWL", true);

        // The array fixes insertion order and therefore the map's iteration order. A Currency
        // created above but left out of the array is still constructed, after its
        // requireCurrencyCode call, but is then discarded. ArraysKt.asList wraps the array as a
        // List, and the cast only widens it to Iterable for the sizing call and the loop below.
        Iterable<Currency> currencies = (Iterable<Currency>) ArraysKt.asList(new Currency[]{
                aedCurrency, afnCurrency, allCurrency, amdCurrency, angCurrency, aoaCurrency, arsCurrency,
                audCurrency, awgCurrency, aznCurrency, bamCurrency, bbdCurrency, bdtCurrency, bgnCurrency,
                bhdCurrency, bifCurrency, bmdCurrency, bndCurrency, bobCurrency, brlCurrency, bsdCurrency,
                btnCurrency, bwpCurrency, bynCurrency, bzdCurrency, cadCurrency, cdfCurrency, chfCurrency,
                clpCurrency, cnyCurrency, copCurrency, crcCurrency, cupCurrency, cveCurrency, czkCurrency,
                djfCurrency, dkkCurrency, dopCurrency, dzdCurrency, egpCurrency, ernCurrency, etbCurrency,
                eurCurrency, fjdCurrency, fkpCurrency, fokCurrency, gbpCurrency, gelCurrency, ggpCurrency,
                ghsCurrency, gipCurrency, gmdCurrency, gnfCurrency, gtqCurrency, gydCurrency, hkdCurrency,
                hnlCurrency, hrkCurrency, htgCurrency, hufCurrency, idrCurrency, ilsCurrency, impCurrency,
                inrCurrency, iqdCurrency, irrCurrency, iskCurrency, jmdCurrency, jodCurrency, jpyCurrency,
                kesCurrency, kgsCurrency, khrCurrency, kidCurrency, kmfCurrency, krwCurrency, kwdCurrency,
                kydCurrency, kztCurrency, lakCurrency, lbpCurrency, lkrCurrency, lrdCurrency, lslCurrency,
                lydCurrency, madCurrency, mdlCurrency, mgaCurrency, mkdCurrency, mmkCurrency, mntCurrency,
                mopCurrency, mruCurrency, murCurrency, mvrCurrency, mwkCurrency, mxnCurrency, myrCurrency,
                mznCurrency, nadCurrency, ngnCurrency, nioCurrency, nokCurrency, nprCurrency, nzdCurrency,
                omrCurrency, pabCurrency, penCurrency, pgkCurrency, phpCurrency, pkrCurrency, plnCurrency,
                pygCurrency, qarCurrency, ronCurrency, rsdCurrency, rubCurrency, rwfCurrency, sarCurrency,
                sbdCurrency, scrCurrency, sdgCurrency, sekCurrency, sgdCurrency, shpCurrency, sleCurrency,
                sosCurrency, srdCurrency, sspCurrency, stnCurrency, sypCurrency, szlCurrency, thbCurrency,
                tjsCurrency, tmtCurrency, tndCurrency, topCurrency, tryCurrency, ttdCurrency, tvdCurrency,
                twdCurrency, tzsCurrency, uahCurrency, ugxCurrency, usdCurrency, uyuCurrency, uzsCurrency,
                vesCurrency, vndCurrency, vuvCurrency, wstCurrency, xafCurrency, xcdCurrency, xdrCurrency,
                xofCurrency, xpfCurrency, yerCurrency, zarCurrency, zmwCurrency, zwlCurrency
        });

        // Index the currencies by their code, keeping declaration order.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(currencies, 10));
        // collectionSizeOrDefault returns the list's size, 160, because a List is a Collection;
        // its default of 10 applies only to iterables that cannot report a size. mapCapacity turns
        // 160 into 214 (160 / 0.75 + 1, truncated), so the expected entries stay under HashMap's
        // 0.75 load factor. The floor of 16 matters only for small inputs. For example, 5 entries
        // give 7 from mapCapacity, which is raised to 16 here.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // HashMap rounds the requested 214 up to a 256-slot table, whose resize threshold is 256 ×
        // 0.75 = 192. All 160 puts therefore fit without any rehash. This constructor keeps
        // insertion order rather than access order, so later get calls do not reorder iteration.
        LinkedHashMap<CurrencyCode, Currency> map = new LinkedHashMap<>(initialCapacity);
        // Walks the list from index 0, so AED is inserted first and ZWL last, and the map's
        // iteration order matches the array exactly.
        for (Currency currency : currencies) {
            // The key comes from the record's own getCode() rather than from the literal passed to
            // requireCurrencyCode above. The checked string and the key agree only because each
            // pair of lines uses the same literal twice; editing one literal without the other
            // would index a record under a code that was never checked.
            String code = currency.getCode();
            // Each put wraps the code in a new CurrencyCode. If two records ever produced equal
            // keys, the later put would replace the earlier value but keep the key at its first
            // position, and the map would hold fewer than 160 entries. With the current list,
            // every code is distinct, so nothing is overwritten.
            map.put(new CurrencyCode(code), currency);
        }
        // The field is written once, after every entry is in place. Because it is static final, it
        // cannot be pointed at another map later; later readers always get this same instance.
        currenciesByCode = map;
    }
}
