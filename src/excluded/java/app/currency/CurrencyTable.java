package app.currency;

import L6.B_2;
import L6.n_2;
import L6.o_2;
import app.currency.model.Currency;
import app.currency.model.CurrencyCode;
import app.ui.screens3.ScreenUiKt;

import java.util.LinkedHashMap;

/**
 * Holder for the fixed currency list. It is abstract and has only static members, so it is never
 * instantiated; everything happens once, when the class is initialized.
 */
public abstract class CurrencyTable {

    /**
     * Keys are CurrencyCode objects, so a lookup must pass a CurrencyCode; get("USD") with a plain
     * String cannot match, because String.equals never returns true for a non-String. Iteration
     * order is the order in which the static block inserted the entries.
     */
    public static final LinkedHashMap<CurrencyCode, Currency> currenciesByCode;

    static {
        // Each currency takes two steps: requireCurrencyCode is called on the code literal and its
        // result is discarded, then the Currency is built. Any exception thrown here escapes the
        // static block, so the class fails to initialize and every later use of it fails too.
        ScreenUiKt.requireCurrencyCode("AED");
        // The arguments are the code, a display string and a flag. Where no shorter symbol is
        // given, the display string repeats the code.
        Currency aedCurrency = new Currency("AED", "AED", true);
        ScreenUiKt.requireCurrencyCode("AFN");
        Currency afnCurrency = new Currency("AFN", "AFN", true);
        ScreenUiKt.requireCurrencyCode("ALL");
        Currency allCurrency = new Currency("ALL", "ALL", true);
        ScreenUiKt.requireCurrencyCode("AMD");
        Currency amdCurrency = new Currency("AMD", "AMD", true);
        ScreenUiKt.requireCurrencyCode("ANG");
        Currency angCurrency = new Currency("ANG", "ANG", true);
        ScreenUiKt.requireCurrencyCode("AOA");
        Currency aoaCurrency = new Currency("AOA", "AOA", true);
        ScreenUiKt.requireCurrencyCode("ARS");
        Currency arsCurrency = new Currency("ARS", "ARS", true);
        ScreenUiKt.requireCurrencyCode("AUD");
        // The flag is false only on entries whose display string differs from the code (AUD, CAD,
        // EUR, GBP, HKD, ILS, INR, JPY, KRW, MXN, NZD, PHP, SGD, TWD, USD, VND, XCD). The converse
        // does not hold: BRL, CNY, DKK, IDR, PLN, XAF, XOF and XPF also differ from their code but
        // pass true.
        Currency audCurrency = new Currency("AUD", "A$", false);
        ScreenUiKt.requireCurrencyCode("AWG");
        Currency awgCurrency = new Currency("AWG", "AWG", true);
        ScreenUiKt.requireCurrencyCode("AZN");
        Currency aznCurrency = new Currency("AZN", "AZN", true);
        ScreenUiKt.requireCurrencyCode("BAM");
        Currency bamCurrency = new Currency("BAM", "BAM", true);
        ScreenUiKt.requireCurrencyCode("BBD");
        Currency bbdCurrency = new Currency("BBD", "BBD", true);
        ScreenUiKt.requireCurrencyCode("BDT");
        Currency bdtCurrency = new Currency("BDT", "BDT", true);
        ScreenUiKt.requireCurrencyCode("BGN");
        Currency bgnCurrency = new Currency("BGN", "BGN", true);
        ScreenUiKt.requireCurrencyCode("BHD");
        Currency bhdCurrency = new Currency("BHD", "BHD", true);
        ScreenUiKt.requireCurrencyCode("BIF");
        Currency bifCurrency = new Currency("BIF", "BIF", true);
        ScreenUiKt.requireCurrencyCode("BMD");
        Currency bmdCurrency = new Currency("BMD", "BMD", true);
        ScreenUiKt.requireCurrencyCode("BND");
        Currency bndCurrency = new Currency("BND", "BND", true);
        ScreenUiKt.requireCurrencyCode("BOB");
        Currency bobCurrency = new Currency("BOB", "BOB", true);
        ScreenUiKt.requireCurrencyCode("BRL");
        // Same pattern as the others, but this display string is not the code and the flag is
        // still true.
        Currency brlCurrency = new Currency("BRL", "R$", true);
        ScreenUiKt.requireCurrencyCode("BSD");
        Currency bsdCurrency = new Currency("BSD", "BSD", true);
        ScreenUiKt.requireCurrencyCode("BTN");
        Currency btnCurrency = new Currency("BTN", "BTN", true);
        ScreenUiKt.requireCurrencyCode("BWP");
        Currency bwpCurrency = new Currency("BWP", "BWP", true);
        ScreenUiKt.requireCurrencyCode("BYN");
        Currency bynCurrency = new Currency("BYN", "BYN", true);
        ScreenUiKt.requireCurrencyCode("BZD");
        Currency bzdCurrency = new Currency("BZD", "BZD", true);
        ScreenUiKt.requireCurrencyCode("CAD");
        Currency cadCurrency = new Currency("CAD", "C$", false);
        ScreenUiKt.requireCurrencyCode("CDF");
        Currency cdfCurrency = new Currency("CDF", "CDF", true);
        ScreenUiKt.requireCurrencyCode("CHF");
        Currency chfCurrency = new Currency("CHF", "CHF", true);
        ScreenUiKt.requireCurrencyCode("CLP");
        Currency clpCurrency = new Currency("CLP", "CLP", true);
        ScreenUiKt.requireCurrencyCode("CNY");
        Currency cnyCurrency = new Currency("CNY", "CN¥", true);
        ScreenUiKt.requireCurrencyCode("COP");
        Currency copCurrency = new Currency("COP", "COP", true);
        ScreenUiKt.requireCurrencyCode("CRC");
        Currency crcCurrency = new Currency("CRC", "CRC", true);
        ScreenUiKt.requireCurrencyCode("CUP");
        Currency cupCurrency = new Currency("CUP", "CUP", true);
        ScreenUiKt.requireCurrencyCode("CVE");
        Currency cveCurrency = new Currency("CVE", "CVE", true);
        ScreenUiKt.requireCurrencyCode("CZK");
        Currency czkCurrency = new Currency("CZK", "CZK", true);
        ScreenUiKt.requireCurrencyCode("DJF");
        Currency djfCurrency = new Currency("DJF", "DJF", true);
        ScreenUiKt.requireCurrencyCode("DKK");
        Currency dkkCurrency = new Currency("DKK", "kr.", true);
        ScreenUiKt.requireCurrencyCode("DOP");
        Currency dopCurrency = new Currency("DOP", "DOP", true);
        ScreenUiKt.requireCurrencyCode("DZD");
        Currency dzdCurrency = new Currency("DZD", "DZD", true);
        ScreenUiKt.requireCurrencyCode("EGP");
        Currency egpCurrency = new Currency("EGP", "EGP", true);
        ScreenUiKt.requireCurrencyCode("ERN");
        Currency ernCurrency = new Currency("ERN", "ERN", true);
        ScreenUiKt.requireCurrencyCode("ETB");
        Currency etbCurrency = new Currency("ETB", "ETB", true);
        ScreenUiKt.requireCurrencyCode("EUR");
        Currency eurCurrency = new Currency("EUR", "€", false);
        ScreenUiKt.requireCurrencyCode("FJD");
        Currency fjdCurrency = new Currency("FJD", "FJD", true);
        ScreenUiKt.requireCurrencyCode("FKP");
        Currency fkpCurrency = new Currency("FKP", "FKP", true);
        ScreenUiKt.requireCurrencyCode("FOK");
        Currency fokCurrency = new Currency("FOK", "FOK", true);
        ScreenUiKt.requireCurrencyCode("GBP");
        Currency gbpCurrency = new Currency("GBP", "£", false);
        ScreenUiKt.requireCurrencyCode("GEL");
        Currency gelCurrency = new Currency("GEL", "GEL", true);
        ScreenUiKt.requireCurrencyCode("GGP");
        Currency ggpCurrency = new Currency("GGP", "GGP", true);
        ScreenUiKt.requireCurrencyCode("GHS");
        Currency ghsCurrency = new Currency("GHS", "GHS", true);
        ScreenUiKt.requireCurrencyCode("GIP");
        Currency gipCurrency = new Currency("GIP", "GIP", true);
        ScreenUiKt.requireCurrencyCode("GMD");
        Currency gmdCurrency = new Currency("GMD", "GMD", true);
        ScreenUiKt.requireCurrencyCode("GNF");
        Currency gnfCurrency = new Currency("GNF", "GNF", true);
        ScreenUiKt.requireCurrencyCode("GTQ");
        Currency gtqCurrency = new Currency("GTQ", "GTQ", true);
        ScreenUiKt.requireCurrencyCode("GYD");
        Currency gydCurrency = new Currency("GYD", "GYD", true);
        ScreenUiKt.requireCurrencyCode("HKD");
        Currency hkdCurrency = new Currency("HKD", "HK$", false);
        ScreenUiKt.requireCurrencyCode("HNL");
        Currency hnlCurrency = new Currency("HNL", "HNL", true);
        ScreenUiKt.requireCurrencyCode("HRK");
        Currency hrkCurrency = new Currency("HRK", "HRK", true);
        ScreenUiKt.requireCurrencyCode("HTG");
        Currency htgCurrency = new Currency("HTG", "HTG", true);
        ScreenUiKt.requireCurrencyCode("HUF");
        Currency hufCurrency = new Currency("HUF", "HUF", true);
        ScreenUiKt.requireCurrencyCode("IDR");
        Currency idrCurrency = new Currency("IDR", "Rp", true);
        ScreenUiKt.requireCurrencyCode("ILS");
        Currency ilsCurrency = new Currency("ILS", "₪", false);
        ScreenUiKt.requireCurrencyCode("IMP");
        Currency impCurrency = new Currency("IMP", "IMP", true);
        ScreenUiKt.requireCurrencyCode("INR");
        Currency inrCurrency = new Currency("INR", "₹", false);
        ScreenUiKt.requireCurrencyCode("IQD");
        Currency iqdCurrency = new Currency("IQD", "IQD", true);
        ScreenUiKt.requireCurrencyCode("IRR");
        Currency irrCurrency = new Currency("IRR", "IRR", true);
        ScreenUiKt.requireCurrencyCode("ISK");
        Currency iskCurrency = new Currency("ISK", "ISK", true);
        ScreenUiKt.requireCurrencyCode("JMD");
        Currency jmdCurrency = new Currency("JMD", "JMD", true);
        ScreenUiKt.requireCurrencyCode("JOD");
        Currency jodCurrency = new Currency("JOD", "JOD", true);
        ScreenUiKt.requireCurrencyCode("JPY");
        Currency jpyCurrency = new Currency("JPY", "¥", false);
        ScreenUiKt.requireCurrencyCode("KES");
        Currency kesCurrency = new Currency("KES", "KES", true);
        ScreenUiKt.requireCurrencyCode("KGS");
        Currency kgsCurrency = new Currency("KGS", "KGS", true);
        ScreenUiKt.requireCurrencyCode("KHR");
        Currency khrCurrency = new Currency("KHR", "KHR", true);
        ScreenUiKt.requireCurrencyCode("KID");
        Currency kidCurrency = new Currency("KID", "KID", true);
        ScreenUiKt.requireCurrencyCode("KMF");
        Currency kmfCurrency = new Currency("KMF", "KMF", true);
        ScreenUiKt.requireCurrencyCode("KRW");
        Currency krwCurrency = new Currency("KRW", "₩", false);
        ScreenUiKt.requireCurrencyCode("KWD");
        Currency kwdCurrency = new Currency("KWD", "KWD", true);
        ScreenUiKt.requireCurrencyCode("KYD");
        Currency kydCurrency = new Currency("KYD", "KYD", true);
        ScreenUiKt.requireCurrencyCode("KZT");
        Currency kztCurrency = new Currency("KZT", "KZT", true);
        ScreenUiKt.requireCurrencyCode("LAK");
        Currency lakCurrency = new Currency("LAK", "LAK", true);
        ScreenUiKt.requireCurrencyCode("LBP");
        Currency lbpCurrency = new Currency("LBP", "LBP", true);
        ScreenUiKt.requireCurrencyCode("LKR");
        Currency lkrCurrency = new Currency("LKR", "LKR", true);
        ScreenUiKt.requireCurrencyCode("LRD");
        Currency lrdCurrency = new Currency("LRD", "LRD", true);
        ScreenUiKt.requireCurrencyCode("LSL");
        Currency lslCurrency = new Currency("LSL", "LSL", true);
        ScreenUiKt.requireCurrencyCode("LYD");
        Currency lydCurrency = new Currency("LYD", "LYD", true);
        ScreenUiKt.requireCurrencyCode("MAD");
        Currency madCurrency = new Currency("MAD", "MAD", true);
        ScreenUiKt.requireCurrencyCode("MDL");
        Currency mdlCurrency = new Currency("MDL", "MDL", true);
        ScreenUiKt.requireCurrencyCode("MGA");
        Currency mgaCurrency = new Currency("MGA", "MGA", true);
        ScreenUiKt.requireCurrencyCode("MKD");
        Currency mkdCurrency = new Currency("MKD", "MKD", true);
        ScreenUiKt.requireCurrencyCode("MMK");
        Currency mmkCurrency = new Currency("MMK", "MMK", true);
        ScreenUiKt.requireCurrencyCode("MNT");
        Currency mntCurrency = new Currency("MNT", "MNT", true);
        ScreenUiKt.requireCurrencyCode("MOP");
        Currency mopCurrency = new Currency("MOP", "MOP", true);
        ScreenUiKt.requireCurrencyCode("MRU");
        Currency mruCurrency = new Currency("MRU", "MRU", true);
        ScreenUiKt.requireCurrencyCode("MUR");
        Currency murCurrency = new Currency("MUR", "MUR", true);
        ScreenUiKt.requireCurrencyCode("MVR");
        Currency mvrCurrency = new Currency("MVR", "MVR", true);
        ScreenUiKt.requireCurrencyCode("MWK");
        Currency mwkCurrency = new Currency("MWK", "MWK", true);
        ScreenUiKt.requireCurrencyCode("MXN");
        Currency mxnCurrency = new Currency("MXN", "MX$", false);
        ScreenUiKt.requireCurrencyCode("MYR");
        Currency myrCurrency = new Currency("MYR", "MYR", true);
        ScreenUiKt.requireCurrencyCode("MZN");
        Currency mznCurrency = new Currency("MZN", "MZN", true);
        ScreenUiKt.requireCurrencyCode("NAD");
        Currency nadCurrency = new Currency("NAD", "NAD", true);
        ScreenUiKt.requireCurrencyCode("NGN");
        Currency ngnCurrency = new Currency("NGN", "NGN", true);
        ScreenUiKt.requireCurrencyCode("NIO");
        Currency nioCurrency = new Currency("NIO", "NIO", true);
        ScreenUiKt.requireCurrencyCode("NOK");
        Currency nokCurrency = new Currency("NOK", "NOK", true);
        ScreenUiKt.requireCurrencyCode("NPR");
        Currency nprCurrency = new Currency("NPR", "NPR", true);
        ScreenUiKt.requireCurrencyCode("NZD");
        Currency nzdCurrency = new Currency("NZD", "NZ$", false);
        ScreenUiKt.requireCurrencyCode("OMR");
        Currency omrCurrency = new Currency("OMR", "OMR", true);
        ScreenUiKt.requireCurrencyCode("PAB");
        Currency pabCurrency = new Currency("PAB", "PAB", true);
        ScreenUiKt.requireCurrencyCode("PEN");
        Currency penCurrency = new Currency("PEN", "PEN", true);
        ScreenUiKt.requireCurrencyCode("PGK");
        Currency pgkCurrency = new Currency("PGK", "PGK", true);
        ScreenUiKt.requireCurrencyCode("PHP");
        Currency phpCurrency = new Currency("PHP", "₱", false);
        ScreenUiKt.requireCurrencyCode("PKR");
        Currency pkrCurrency = new Currency("PKR", "PKR", true);
        ScreenUiKt.requireCurrencyCode("PLN");
        Currency plnCurrency = new Currency("PLN", "zł", true);
        ScreenUiKt.requireCurrencyCode("PYG");
        Currency pygCurrency = new Currency("PYG", "PYG", true);
        ScreenUiKt.requireCurrencyCode("QAR");
        Currency qarCurrency = new Currency("QAR", "QAR", true);
        ScreenUiKt.requireCurrencyCode("RON");
        Currency ronCurrency = new Currency("RON", "RON", true);
        ScreenUiKt.requireCurrencyCode("RSD");
        Currency rsdCurrency = new Currency("RSD", "RSD", true);
        ScreenUiKt.requireCurrencyCode("RUB");
        Currency rubCurrency = new Currency("RUB", "RUB", true);
        ScreenUiKt.requireCurrencyCode("RWF");
        Currency rwfCurrency = new Currency("RWF", "RWF", true);
        ScreenUiKt.requireCurrencyCode("SAR");
        Currency sarCurrency = new Currency("SAR", "SAR", true);
        ScreenUiKt.requireCurrencyCode("SBD");
        Currency sbdCurrency = new Currency("SBD", "SBD", true);
        ScreenUiKt.requireCurrencyCode("SCR");
        Currency scrCurrency = new Currency("SCR", "SCR", true);
        ScreenUiKt.requireCurrencyCode("SDG");
        Currency sdgCurrency = new Currency("SDG", "SDG", true);
        ScreenUiKt.requireCurrencyCode("SEK");
        Currency sekCurrency = new Currency("SEK", "SEK", true);
        ScreenUiKt.requireCurrencyCode("SGD");
        Currency sgdCurrency = new Currency("SGD", "S$", false);
        ScreenUiKt.requireCurrencyCode("SHP");
        Currency shpCurrency = new Currency("SHP", "SHP", true);
        ScreenUiKt.requireCurrencyCode("SLE");
        Currency sleCurrency = new Currency("SLE", "SLE", true);
        ScreenUiKt.requireCurrencyCode("SOS");
        Currency sosCurrency = new Currency("SOS", "SOS", true);
        ScreenUiKt.requireCurrencyCode("SRD");
        Currency srdCurrency = new Currency("SRD", "SRD", true);
        ScreenUiKt.requireCurrencyCode("SSP");
        Currency sspCurrency = new Currency("SSP", "SSP", true);
        ScreenUiKt.requireCurrencyCode("STN");
        Currency stnCurrency = new Currency("STN", "STN", true);
        ScreenUiKt.requireCurrencyCode("SYP");
        Currency sypCurrency = new Currency("SYP", "SYP", true);
        ScreenUiKt.requireCurrencyCode("SZL");
        Currency szlCurrency = new Currency("SZL", "SZL", true);
        ScreenUiKt.requireCurrencyCode("THB");
        Currency thbCurrency = new Currency("THB", "THB", true);
        ScreenUiKt.requireCurrencyCode("TJS");
        Currency tjsCurrency = new Currency("TJS", "TJS", true);
        ScreenUiKt.requireCurrencyCode("TMT");
        Currency tmtCurrency = new Currency("TMT", "TMT", true);
        ScreenUiKt.requireCurrencyCode("TND");
        Currency tndCurrency = new Currency("TND", "TND", true);
        ScreenUiKt.requireCurrencyCode("TOP");
        Currency topCurrency = new Currency("TOP", "TOP", true);
        ScreenUiKt.requireCurrencyCode("TRY");
        Currency tryCurrency = new Currency("TRY", "TRY", true);
        ScreenUiKt.requireCurrencyCode("TTD");
        Currency ttdCurrency = new Currency("TTD", "TTD", true);
        ScreenUiKt.requireCurrencyCode("TVD");
        Currency tvdCurrency = new Currency("TVD", "TVD", true);
        ScreenUiKt.requireCurrencyCode("TWD");
        Currency twdCurrency = new Currency("TWD", "NT$", false);
        ScreenUiKt.requireCurrencyCode("TZS");
        Currency tzsCurrency = new Currency("TZS", "TZS", true);
        ScreenUiKt.requireCurrencyCode("UAH");
        Currency uahCurrency = new Currency("UAH", "UAH", true);
        ScreenUiKt.requireCurrencyCode("UGX");
        Currency ugxCurrency = new Currency("UGX", "UGX", true);
        ScreenUiKt.requireCurrencyCode("USD");
        Currency usdCurrency = new Currency("USD", "$", false);
        ScreenUiKt.requireCurrencyCode("UYU");
        Currency uyuCurrency = new Currency("UYU", "UYU", true);
        ScreenUiKt.requireCurrencyCode("UZS");
        Currency uzsCurrency = new Currency("UZS", "UZS", true);
        ScreenUiKt.requireCurrencyCode("VES");
        Currency vesCurrency = new Currency("VES", "VES", true);
        ScreenUiKt.requireCurrencyCode("VND");
        Currency vndCurrency = new Currency("VND", "₫", false);
        ScreenUiKt.requireCurrencyCode("VUV");
        Currency vuvCurrency = new Currency("VUV", "VUV", true);
        ScreenUiKt.requireCurrencyCode("WST");
        Currency wstCurrency = new Currency("WST", "WST", true);
        ScreenUiKt.requireCurrencyCode("XAF");
        // The display string here is neither the code nor one of the "$"-style symbols, and the
        // flag stays true.
        Currency xafCurrency = new Currency("XAF", "FCFA", true);
        ScreenUiKt.requireCurrencyCode("XCD");
        Currency xcdCurrency = new Currency("XCD", "EC$", false);
        ScreenUiKt.requireCurrencyCode("XDR");
        Currency xdrCurrency = new Currency("XDR", "XDR", true);
        ScreenUiKt.requireCurrencyCode("XOF");
        Currency xofCurrency = new Currency("XOF", "CFA", true);
        ScreenUiKt.requireCurrencyCode("XPF");
        Currency xpfCurrency = new Currency("XPF", "CFPF", true);
        ScreenUiKt.requireCurrencyCode("YER");
        Currency yerCurrency = new Currency("YER", "YER", true);
        ScreenUiKt.requireCurrencyCode("ZAR");
        Currency zarCurrency = new Currency("ZAR", "ZAR", true);
        ScreenUiKt.requireCurrencyCode("ZMW");
        Currency zmwCurrency = new Currency("ZMW", "ZMW", true);
        ScreenUiKt.requireCurrencyCode("ZWL");
        Currency zwlCurrency = new Currency("ZWL", "ZWL", true);

        // Only the locals listed in this array reach the map. A currency that is declared above
        // but left out here is still constructed, yet it is never indexed. Add new entries in both
        // places. The array holds 160 currencies, listed in the same alphabetical order as the
        // declarations.
        Iterable<Currency> currencies = (Iterable<Currency>) n_2.w0(new Currency[]{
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
        int capacity = B_2.D(o_2.C0(currencies, 10));
        // Never start below 16. For example, a computed value of 10 becomes 16, while 200 stays
        // 200.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // LinkedHashMap iterates in insertion order, so consumers see currencies in the order the
        // loop visits `currencies`.
        LinkedHashMap<CurrencyCode, Currency> map = new LinkedHashMap<>(initialCapacity);
        for (Currency currency : currencies) {
            // The key is taken from the Currency's own code field, not from the literal passed to
            // requireCurrencyCode. When editing an entry, keep both literals identical so the
            // value passed to requireCurrencyCode is the same one that becomes the key.
            String code = currency.code;
            // If two currencies produced equal keys, the later put would replace the earlier value
            // but keep the earlier entry's position, because re-inserting a key does not change
            // LinkedHashMap order. The map would then hold fewer entries than the array.
            map.put(new CurrencyCode(code), currency);
        }
        // The field is assigned once, after every entry is in place. Class initialization finishes
        // only after this line, and the JVM makes other threads wait for that, so readers never
        // see a partly filled map.
        currenciesByCode = map;
    }
}
