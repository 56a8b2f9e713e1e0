/*
 * Builds a client-side list of time zones from GWT's locale time-zone constants. One method
 * collects the JSON definition string returned by each constants accessor. The other decodes each
 * string with the AutoBean codec into a TimeZone view. Both collaborators are static fields
 * created through GWT deferred binding when the class is initialized, so either public method can
 * be called with no setup. Data flows from the accessors into a string list, then through
 * AutoBeanCodex.decode with the nested factory, and out as TimeZone proxies in the same order.
 * Nothing is cached, so every call rebuilds both lists.
 */
package ru.elrinex.gxt.client.util;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.constants.TimeZoneConstants;
import com.google.web.bindery.autobean.shared.AutoBean;
import com.google.web.bindery.autobean.shared.AutoBeanCodex;
import com.google.web.bindery.autobean.shared.AutoBeanFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and the two nested interfaces the codec needs, so callers use the
 * class name directly and instances carry no state of their own.
 */
public class TimeZoneUtils {

    /**
     * Decodes every string from getAvailableIDs into a TimeZone and keeps their order, so element
     * i of the result comes from string i. getAvailableIDs makes 414 accessor calls, so the result
     * has 414 entries. Nothing is filtered, so repeated strings become separate, equal-valued
     * beans. Each call repeats the full decode work.
     */
    public static List<TimeZone> getAvailableTimeZones() {
        // A fresh mutable list per call, so a caller may sort, trim or extend it without affecting
        // what the next call returns.
        List<TimeZone> listZones = new ArrayList<>();
        // ArrayList.forEach visits strings in insertion order, which keeps the output aligned with
        // getAvailableIDs; if it returned [a, b], the result holds decode(a) then decode(b).
        // listZones is captured by the lambda, which Java allows because the variable is
        // effectively final; only its contents change.
        getAvailableIDs().forEach(s -> {
            // The codec parses the string as JSON and needs factory to be able to create an
            // AutoBean<TimeZone>, which the timeZone() declaration on TimeZoneFactory provides.
            // Each JSON key is matched to the property named by a getter on TimeZone.
            AutoBean<TimeZone> timeZoneAutoBean = AutoBeanCodex.decode(factory, TimeZone.class, s);
            // as() returns the interface view backed by the decoded bean, so later setter calls on
            // the returned object change that bean's stored values.
            TimeZone timeZone = timeZoneAutoBean.as();
            // Appended in the same iteration that decoded it, so the result never holds a TimeZone
            // out of step with its source string.
            listZones.add(timeZone);
        });
        // Never null, and its size always equals the number of strings that getAvailableIDs
        // returned.
        return listZones;
    }

    /**
     * Returns the string from each TimeZoneConstants accessor in a fixed, hand-written order.
     * getAvailableTimeZones feeds each string to the JSON codec, so each one is treated as a full
     * zone definition rather than a bare identifier. Adding or removing a zone means adding or
     * removing one accessor call here, and the order of the calls is the order callers see in both
     * public methods.
     */
    public static List<String> getAvailableIDs() {
        // Built anew on every call from the shared constants instance, so a caller's edits to the
        // returned list never reach later callers.
        List<String> ids = new ArrayList<>();
        // Entries run region by region, starting with Africa. Within each region the accessor
        // names are mostly in alphabetical order, which makes a missing or repeated zone easier to
        // spot when editing.
        ids.add(timeZoneConstants.africaAbidjan());
        ids.add(timeZoneConstants.africaAccra());
        ids.add(timeZoneConstants.africaAddisAbaba());
        ids.add(timeZoneConstants.africaAlgiers());
        ids.add(timeZoneConstants.africaAsmera());
        ids.add(timeZoneConstants.africaBamako());
        ids.add(timeZoneConstants.africaBangui());
        ids.add(timeZoneConstants.africaBanjul());
        ids.add(timeZoneConstants.africaBissau());
        ids.add(timeZoneConstants.africaBlantyre());
        ids.add(timeZoneConstants.africaBrazzaville());
        ids.add(timeZoneConstants.africaBujumbura());
        ids.add(timeZoneConstants.africaCairo());
        ids.add(timeZoneConstants.africaCasablanca());
        ids.add(timeZoneConstants.africaCeuta());
        ids.add(timeZoneConstants.africaConakry());
        ids.add(timeZoneConstants.africaDakar());
        ids.add(timeZoneConstants.africaDaresSalaam());
        ids.add(timeZoneConstants.africaDjibouti());
        ids.add(timeZoneConstants.africaDouala());
        ids.add(timeZoneConstants.africaElAaiun());
        ids.add(timeZoneConstants.africaFreetown());
        ids.add(timeZoneConstants.africaGaborone());
        ids.add(timeZoneConstants.africaHarare());
        ids.add(timeZoneConstants.africaJohannesburg());
        ids.add(timeZoneConstants.africaKampala());
        ids.add(timeZoneConstants.africaKhartoum());
        ids.add(timeZoneConstants.africaKigali());
        ids.add(timeZoneConstants.africaKinshasa());
        ids.add(timeZoneConstants.africaLagos());
        ids.add(timeZoneConstants.africaLibreville());
        ids.add(timeZoneConstants.africaLome());
        ids.add(timeZoneConstants.africaLuanda());
        ids.add(timeZoneConstants.africaLubumbashi());
        ids.add(timeZoneConstants.africaLusaka());
        ids.add(timeZoneConstants.africaMalabo());
        ids.add(timeZoneConstants.africaMaputo());
        ids.add(timeZoneConstants.africaMaseru());
        ids.add(timeZoneConstants.africaMbabane());
        ids.add(timeZoneConstants.africaMogadishu());
        ids.add(timeZoneConstants.africaMonrovia());
        ids.add(timeZoneConstants.africaNairobi());
        ids.add(timeZoneConstants.africaNdjamena());
        ids.add(timeZoneConstants.africaNiamey());
        ids.add(timeZoneConstants.africaNouakchott());
        ids.add(timeZoneConstants.africaOuagadougou());
        ids.add(timeZoneConstants.africaPortoNovo());
        ids.add(timeZoneConstants.africaSaoTome());
        ids.add(timeZoneConstants.africaTripoli());
        ids.add(timeZoneConstants.africaTunis());
        ids.add(timeZoneConstants.africaWindhoek());
        // The America group also covers sub-regions such as Argentina, Indiana, Kentucky and North
        // Dakota, each with its own accessor name inside the same run.
        ids.add(timeZoneConstants.americaAdak());
        ids.add(timeZoneConstants.americaAnchorage());
        ids.add(timeZoneConstants.americaAnguilla());
        ids.add(timeZoneConstants.americaAntigua());
        ids.add(timeZoneConstants.americaAraguaina());
        ids.add(timeZoneConstants.americaArgentinaLaRioja());
        ids.add(timeZoneConstants.americaArgentinaRioGallegos());
        ids.add(timeZoneConstants.americaArgentinaSalta());
        ids.add(timeZoneConstants.americaArgentinaSanJuan());
        ids.add(timeZoneConstants.americaArgentinaSanLuis());
        ids.add(timeZoneConstants.americaArgentinaTucuman());
        ids.add(timeZoneConstants.americaArgentinaUshuaia());
        ids.add(timeZoneConstants.americaAruba());
        ids.add(timeZoneConstants.americaAsuncion());
        ids.add(timeZoneConstants.americaBahia());
        ids.add(timeZoneConstants.americaBahiaBanderas());
        ids.add(timeZoneConstants.americaBarbados());
        ids.add(timeZoneConstants.americaBelem());
        ids.add(timeZoneConstants.americaBelize());
        ids.add(timeZoneConstants.americaBlancSablon());
        ids.add(timeZoneConstants.americaBoaVista());
        ids.add(timeZoneConstants.americaBogota());
        ids.add(timeZoneConstants.americaBoise());
        ids.add(timeZoneConstants.americaBuenosAires());
        ids.add(timeZoneConstants.americaCambridgeBay());
        ids.add(timeZoneConstants.americaCampoGrande());
        ids.add(timeZoneConstants.americaCancun());
        ids.add(timeZoneConstants.americaCaracas());
        ids.add(timeZoneConstants.americaCatamarca());
        ids.add(timeZoneConstants.americaCayenne());
        ids.add(timeZoneConstants.americaCayman());
        ids.add(timeZoneConstants.americaChicago());
        ids.add(timeZoneConstants.americaChihuahua());
        ids.add(timeZoneConstants.americaCoralHarbour());
        ids.add(timeZoneConstants.americaCordoba());
        ids.add(timeZoneConstants.americaCostaRica());
        ids.add(timeZoneConstants.americaCreston());
        ids.add(timeZoneConstants.americaCuiaba());
        ids.add(timeZoneConstants.americaCuracao());
        ids.add(timeZoneConstants.americaDanmarkshavn());
        ids.add(timeZoneConstants.americaDawson());
        ids.add(timeZoneConstants.americaDawsonCreek());
        ids.add(timeZoneConstants.americaDenver());
        ids.add(timeZoneConstants.americaDetroit());
        ids.add(timeZoneConstants.americaDominica());
        ids.add(timeZoneConstants.americaEdmonton());
        ids.add(timeZoneConstants.americaEirunepe());
        ids.add(timeZoneConstants.americaElSalvador());
        ids.add(timeZoneConstants.americaFortaleza());
        ids.add(timeZoneConstants.americaGlaceBay());
        ids.add(timeZoneConstants.americaGodthab());
        ids.add(timeZoneConstants.americaGooseBay());
        ids.add(timeZoneConstants.americaGrandTurk());
        ids.add(timeZoneConstants.americaGrenada());
        ids.add(timeZoneConstants.americaGuadeloupe());
        ids.add(timeZoneConstants.americaGuatemala());
        ids.add(timeZoneConstants.americaGuayaquil());
        ids.add(timeZoneConstants.americaGuyana());
        ids.add(timeZoneConstants.americaHalifax());
        ids.add(timeZoneConstants.americaHavana());
        ids.add(timeZoneConstants.americaHermosillo());
        ids.add(timeZoneConstants.americaIndianaKnox());
        ids.add(timeZoneConstants.americaIndianaMarengo());
        ids.add(timeZoneConstants.americaIndianaPetersburg());
        ids.add(timeZoneConstants.americaIndianapolis());
        ids.add(timeZoneConstants.americaIndianaTellCity());
        ids.add(timeZoneConstants.americaIndianaVevay());
        ids.add(timeZoneConstants.americaIndianaVincennes());
        ids.add(timeZoneConstants.americaIndianaWinamac());
        ids.add(timeZoneConstants.americaInuvik());
        ids.add(timeZoneConstants.americaIqaluit());
        ids.add(timeZoneConstants.americaJamaica());
        ids.add(timeZoneConstants.americaJujuy());
        ids.add(timeZoneConstants.americaJuneau());
        ids.add(timeZoneConstants.americaKentuckyMonticello());
        ids.add(timeZoneConstants.americaKralendijk());
        ids.add(timeZoneConstants.americaLaPaz());
        ids.add(timeZoneConstants.americaLima());
        ids.add(timeZoneConstants.americaLosAngeles());
        ids.add(timeZoneConstants.americaLouisville());
        ids.add(timeZoneConstants.americaLowerPrinces());
        ids.add(timeZoneConstants.americaMaceio());
        ids.add(timeZoneConstants.americaManagua());
        ids.add(timeZoneConstants.americaManaus());
        ids.add(timeZoneConstants.americaMarigot());
        ids.add(timeZoneConstants.americaMartinique());
        ids.add(timeZoneConstants.americaMatamoros());
        ids.add(timeZoneConstants.americaMazatlan());
        ids.add(timeZoneConstants.americaMendoza());
        ids.add(timeZoneConstants.americaMenominee());
        ids.add(timeZoneConstants.americaMerida());
        ids.add(timeZoneConstants.americaMetlakatla());
        ids.add(timeZoneConstants.americaMexicoCity());
        ids.add(timeZoneConstants.americaMiquelon());
        ids.add(timeZoneConstants.americaMoncton());
        ids.add(timeZoneConstants.americaMonterrey());
        ids.add(timeZoneConstants.americaMontevideo());
        ids.add(timeZoneConstants.americaMontserrat());
        ids.add(timeZoneConstants.americaNassau());
        ids.add(timeZoneConstants.americaNewYork());
        ids.add(timeZoneConstants.americaNipigon());
        ids.add(timeZoneConstants.americaNome());
        ids.add(timeZoneConstants.americaNoronha());
        ids.add(timeZoneConstants.americaNorthDakotaBeulah());
        ids.add(timeZoneConstants.americaNorthDakotaCenter());
        ids.add(timeZoneConstants.americaNorthDakotaNewSalem());
        ids.add(timeZoneConstants.americaOjinaga());
        ids.add(timeZoneConstants.americaPanama());
        ids.add(timeZoneConstants.americaPangnirtung());
        ids.add(timeZoneConstants.americaParamaribo());
        ids.add(timeZoneConstants.americaPhoenix());
        ids.add(timeZoneConstants.americaPortauPrince());
        ids.add(timeZoneConstants.americaPortofSpain());
        ids.add(timeZoneConstants.americaPortoVelho());
        ids.add(timeZoneConstants.americaPuertoRico());
        ids.add(timeZoneConstants.americaRainyRiver());
        ids.add(timeZoneConstants.americaRankinInlet());
        ids.add(timeZoneConstants.americaRecife());
        ids.add(timeZoneConstants.americaRegina());
        ids.add(timeZoneConstants.americaResolute());
        ids.add(timeZoneConstants.americaRioBranco());
        ids.add(timeZoneConstants.americaSantaIsabel());
        ids.add(timeZoneConstants.americaSantarem());
        ids.add(timeZoneConstants.americaSantiago());
        ids.add(timeZoneConstants.americaSantoDomingo());
        ids.add(timeZoneConstants.americaSaoPaulo());
        ids.add(timeZoneConstants.americaScoresbysund());
        ids.add(timeZoneConstants.americaSitka());
        ids.add(timeZoneConstants.americaStBarthelemy());
        ids.add(timeZoneConstants.americaStJohns());
        ids.add(timeZoneConstants.americaStKitts());
        ids.add(timeZoneConstants.americaStLucia());
        ids.add(timeZoneConstants.americaStThomas());
        ids.add(timeZoneConstants.americaStVincent());
        ids.add(timeZoneConstants.americaSwiftCurrent());
        ids.add(timeZoneConstants.americaTegucigalpa());
        ids.add(timeZoneConstants.americaThule());
        ids.add(timeZoneConstants.americaThunderBay());
        ids.add(timeZoneConstants.americaTijuana());
        ids.add(timeZoneConstants.americaToronto());
        ids.add(timeZoneConstants.americaTortola());
        ids.add(timeZoneConstants.americaVancouver());
        ids.add(timeZoneConstants.americaWhitehorse());
        ids.add(timeZoneConstants.americaWinnipeg());
        ids.add(timeZoneConstants.americaYakutat());
        ids.add(timeZoneConstants.americaYellowknife());
        // The Antarctica entries and the single Arctic entry come before the Asia group.
        ids.add(timeZoneConstants.antarcticaCasey());
        ids.add(timeZoneConstants.antarcticaDavis());
        ids.add(timeZoneConstants.antarcticaDumontDUrville());
        ids.add(timeZoneConstants.antarcticaMacquarie());
        ids.add(timeZoneConstants.antarcticaMawson());
        ids.add(timeZoneConstants.antarcticaMcMurdo());
        ids.add(timeZoneConstants.antarcticaPalmer());
        ids.add(timeZoneConstants.antarcticaRothera());
        ids.add(timeZoneConstants.antarcticaSyowa());
        ids.add(timeZoneConstants.antarcticaVostok());
        ids.add(timeZoneConstants.arcticLongyearbyen());
        ids.add(timeZoneConstants.asiaAden());
        ids.add(timeZoneConstants.asiaAlmaty());
        ids.add(timeZoneConstants.asiaAmman());
        ids.add(timeZoneConstants.asiaAnadyr());
        ids.add(timeZoneConstants.asiaAqtau());
        ids.add(timeZoneConstants.asiaAqtobe());
        ids.add(timeZoneConstants.asiaAshgabat());
        ids.add(timeZoneConstants.asiaBaghdad());
        ids.add(timeZoneConstants.asiaBahrain());
        ids.add(timeZoneConstants.asiaBaku());
        ids.add(timeZoneConstants.asiaBangkok());
        ids.add(timeZoneConstants.asiaBeirut());
        ids.add(timeZoneConstants.asiaBishkek());
        ids.add(timeZoneConstants.asiaBrunei());
        ids.add(timeZoneConstants.asiaCalcutta());
        ids.add(timeZoneConstants.asiaChoibalsan());
        ids.add(timeZoneConstants.asiaChongqing());
        ids.add(timeZoneConstants.asiaColombo());
        ids.add(timeZoneConstants.asiaDamascus());
        ids.add(timeZoneConstants.asiaDhaka());
        ids.add(timeZoneConstants.asiaDili());
        ids.add(timeZoneConstants.asiaDubai());
        ids.add(timeZoneConstants.asiaDushanbe());
        ids.add(timeZoneConstants.asiaGaza());
        ids.add(timeZoneConstants.asiaHarbin());
        ids.add(timeZoneConstants.asiaHongKong());
        ids.add(timeZoneConstants.asiaHovd());
        ids.add(timeZoneConstants.asiaIrkutsk());
        ids.add(timeZoneConstants.asiaJakarta());
        ids.add(timeZoneConstants.asiaJayapura());
        ids.add(timeZoneConstants.asiaJerusalem());
        ids.add(timeZoneConstants.asiaKabul());
        ids.add(timeZoneConstants.asiaKamchatka());
        ids.add(timeZoneConstants.asiaKarachi());
        ids.add(timeZoneConstants.asiaKashgar());
        ids.add(timeZoneConstants.asiaKatmandu());
        ids.add(timeZoneConstants.asiaKrasnoyarsk());
        ids.add(timeZoneConstants.asiaKualaLumpur());
        ids.add(timeZoneConstants.asiaKuching());
        ids.add(timeZoneConstants.asiaKuwait());
        ids.add(timeZoneConstants.asiaMacau());
        ids.add(timeZoneConstants.asiaMagadan());
        ids.add(timeZoneConstants.asiaMakassar());
        ids.add(timeZoneConstants.asiaManila());
        ids.add(timeZoneConstants.asiaMuscat());
        ids.add(timeZoneConstants.asiaNicosia());
        ids.add(timeZoneConstants.asiaNovokuznetsk());
        ids.add(timeZoneConstants.asiaNovosibirsk());
        ids.add(timeZoneConstants.asiaOmsk());
        ids.add(timeZoneConstants.asiaOral());
        ids.add(timeZoneConstants.asiaPhnomPenh());
        ids.add(timeZoneConstants.asiaPontianak());
        ids.add(timeZoneConstants.asiaPyongyang());
        ids.add(timeZoneConstants.asiaQatar());
        ids.add(timeZoneConstants.asiaQyzylorda());
        ids.add(timeZoneConstants.asiaRangoon());
        ids.add(timeZoneConstants.asiaRiyadh());
        ids.add(timeZoneConstants.asiaSaigon());
        ids.add(timeZoneConstants.asiaSakhalin());
        ids.add(timeZoneConstants.asiaSamarkand());
        ids.add(timeZoneConstants.asiaSeoul());
        ids.add(timeZoneConstants.asiaShanghai());
        ids.add(timeZoneConstants.asiaSingapore());
        ids.add(timeZoneConstants.asiaTaipei());
        ids.add(timeZoneConstants.asiaTashkent());
        ids.add(timeZoneConstants.asiaTbilisi());
        ids.add(timeZoneConstants.asiaTehran());
        ids.add(timeZoneConstants.asiaThimphu());
        ids.add(timeZoneConstants.asiaTokyo());
        ids.add(timeZoneConstants.asiaUlaanbaatar());
        ids.add(timeZoneConstants.asiaUrumqi());
        ids.add(timeZoneConstants.asiaVientiane());
        ids.add(timeZoneConstants.asiaVladivostok());
        ids.add(timeZoneConstants.asiaYakutsk());
        ids.add(timeZoneConstants.asiaYekaterinburg());
        ids.add(timeZoneConstants.asiaYerevan());
        // Atlantic entries, then the Australia group.
        ids.add(timeZoneConstants.atlanticAzores());
        ids.add(timeZoneConstants.atlanticBermuda());
        ids.add(timeZoneConstants.atlanticCanary());
        ids.add(timeZoneConstants.atlanticCapeVerde());
        ids.add(timeZoneConstants.atlanticFaeroe());
        ids.add(timeZoneConstants.atlanticMadeira());
        ids.add(timeZoneConstants.atlanticReykjavik());
        ids.add(timeZoneConstants.atlanticSouthGeorgia());
        ids.add(timeZoneConstants.atlanticStanley());
        ids.add(timeZoneConstants.atlanticStHelena());
        ids.add(timeZoneConstants.australiaAdelaide());
        ids.add(timeZoneConstants.australiaBrisbane());
        ids.add(timeZoneConstants.australiaBrokenHill());
        ids.add(timeZoneConstants.australiaCurrie());
        ids.add(timeZoneConstants.australiaDarwin());
        ids.add(timeZoneConstants.australiaEucla());
        ids.add(timeZoneConstants.australiaHobart());
        ids.add(timeZoneConstants.australiaLindeman());
        ids.add(timeZoneConstants.australiaLordHowe());
        ids.add(timeZoneConstants.australiaMelbourne());
        ids.add(timeZoneConstants.australiaPerth());
        ids.add(timeZoneConstants.australiaSydney());
        // The rule-style zones cST6CDT and eST5EDT sit between the Australia and Europe groups
        // rather than in a block of their own. mST7MDT and pST8PDT appear further down in the same
        // way.
        ids.add(timeZoneConstants.cST6CDT());
        ids.add(timeZoneConstants.eST5EDT());
        ids.add(timeZoneConstants.europeAmsterdam());
        ids.add(timeZoneConstants.europeAndorra());
        ids.add(timeZoneConstants.europeAthens());
        ids.add(timeZoneConstants.europeBelgrade());
        ids.add(timeZoneConstants.europeBerlin());
        ids.add(timeZoneConstants.europeBratislava());
        ids.add(timeZoneConstants.europeBrussels());
        ids.add(timeZoneConstants.europeBucharest());
        ids.add(timeZoneConstants.europeBudapest());
        ids.add(timeZoneConstants.europeChisinau());
        ids.add(timeZoneConstants.europeCopenhagen());
        ids.add(timeZoneConstants.europeDublin());
        ids.add(timeZoneConstants.europeGibraltar());
        ids.add(timeZoneConstants.europeGuernsey());
        ids.add(timeZoneConstants.europeHelsinki());
        ids.add(timeZoneConstants.europeIsleofMan());
        ids.add(timeZoneConstants.europeIstanbul());
        ids.add(timeZoneConstants.europeJersey());
        ids.add(timeZoneConstants.europeKaliningrad());
        ids.add(timeZoneConstants.europeKiev());
        ids.add(timeZoneConstants.europeLisbon());
        ids.add(timeZoneConstants.europeLjubljana());
        ids.add(timeZoneConstants.europeLondon());
        ids.add(timeZoneConstants.europeLuxembourg());
        ids.add(timeZoneConstants.europeMadrid());
        ids.add(timeZoneConstants.europeMalta());
        ids.add(timeZoneConstants.europeMariehamn());
        ids.add(timeZoneConstants.europeMinsk());
        ids.add(timeZoneConstants.europeMonaco());
        ids.add(timeZoneConstants.europeMoscow());
        ids.add(timeZoneConstants.europeOslo());
        ids.add(timeZoneConstants.europeParis());
        ids.add(timeZoneConstants.europePodgorica());
        ids.add(timeZoneConstants.europePrague());
        ids.add(timeZoneConstants.europeRiga());
        ids.add(timeZoneConstants.europeRome());
        ids.add(timeZoneConstants.europeSamara());
        ids.add(timeZoneConstants.europeSanMarino());
        ids.add(timeZoneConstants.europeSarajevo());
        ids.add(timeZoneConstants.europeSimferopol());
        ids.add(timeZoneConstants.europeSkopje());
        ids.add(timeZoneConstants.europeSofia());
        ids.add(timeZoneConstants.europeStockholm());
        ids.add(timeZoneConstants.europeTallinn());
        ids.add(timeZoneConstants.europeTirane());
        ids.add(timeZoneConstants.europeUzhgorod());
        ids.add(timeZoneConstants.europeVaduz());
        ids.add(timeZoneConstants.europeVatican());
        ids.add(timeZoneConstants.europeVienna());
        ids.add(timeZoneConstants.europeVilnius());
        ids.add(timeZoneConstants.europeVolgograd());
        ids.add(timeZoneConstants.europeWarsaw());
        ids.add(timeZoneConstants.europeZagreb());
        ids.add(timeZoneConstants.europeZaporozhye());
        ids.add(timeZoneConstants.europeZurich());
        ids.add(timeZoneConstants.indianAntananarivo());
        ids.add(timeZoneConstants.indianChagos());
        ids.add(timeZoneConstants.indianChristmas());
        ids.add(timeZoneConstants.indianCocos());
        ids.add(timeZoneConstants.indianComoro());
        ids.add(timeZoneConstants.indianKerguelen());
        ids.add(timeZoneConstants.indianMahe());
        ids.add(timeZoneConstants.indianMaldives());
        ids.add(timeZoneConstants.indianMauritius());
        ids.add(timeZoneConstants.indianMayotte());
        ids.add(timeZoneConstants.indianReunion());
        // mST7MDT falls between the Indian and Pacific groups, placed by accessor name like the
        // other rule-style entries.
        ids.add(timeZoneConstants.mST7MDT());
        ids.add(timeZoneConstants.pacificApia());
        ids.add(timeZoneConstants.pacificAuckland());
        ids.add(timeZoneConstants.pacificChatham());
        ids.add(timeZoneConstants.pacificEaster());
        ids.add(timeZoneConstants.pacificEfate());
        ids.add(timeZoneConstants.pacificEnderbury());
        ids.add(timeZoneConstants.pacificFakaofo());
        ids.add(timeZoneConstants.pacificFiji());
        ids.add(timeZoneConstants.pacificFunafuti());
        ids.add(timeZoneConstants.pacificGalapagos());
        ids.add(timeZoneConstants.pacificGambier());
        ids.add(timeZoneConstants.pacificGuadalcanal());
        ids.add(timeZoneConstants.pacificGuam());
        ids.add(timeZoneConstants.pacificHonolulu());
        ids.add(timeZoneConstants.pacificJohnston());
        ids.add(timeZoneConstants.pacificKiritimati());
        ids.add(timeZoneConstants.pacificKosrae());
        ids.add(timeZoneConstants.pacificKwajalein());
        ids.add(timeZoneConstants.pacificMajuro());
        ids.add(timeZoneConstants.pacificMarquesas());
        ids.add(timeZoneConstants.pacificMidway());
        ids.add(timeZoneConstants.pacificNauru());
        ids.add(timeZoneConstants.pacificNiue());
        ids.add(timeZoneConstants.pacificNorfolk());
        ids.add(timeZoneConstants.pacificNoumea());
        ids.add(timeZoneConstants.pacificPagoPago());
        ids.add(timeZoneConstants.pacificPalau());
        ids.add(timeZoneConstants.pacificPitcairn());
        ids.add(timeZoneConstants.pacificPonape());
        ids.add(timeZoneConstants.pacificPortMoresby());
        ids.add(timeZoneConstants.pacificRarotonga());
        ids.add(timeZoneConstants.pacificSaipan());
        ids.add(timeZoneConstants.pacificTahiti());
        ids.add(timeZoneConstants.pacificTarawa());
        ids.add(timeZoneConstants.pacificTongatapu());
        ids.add(timeZoneConstants.pacificTruk());
        ids.add(timeZoneConstants.pacificWake());
        ids.add(timeZoneConstants.pacificWallis());
        // pST8PDT is the last call, so its string and its decoded TimeZone are the final element
        // of each returned list.
        ids.add(timeZoneConstants.pST8PDT());
        // Holds exactly 414 strings, one per accessor call above. No step removes repeats or nulls
        // before getAvailableTimeZones decodes them.
        return ids;
    }

    /**
     * Static initializers run when the class is first used, before any static method body
     * executes. Declaring these fields after the methods therefore never leaves them unset when
     * either public method runs. GWT.create chooses the locale-specific implementation of the
     * constants interface through deferred binding.
     */
    private static TimeZoneConstants timeZoneConstants = GWT.create(TimeZoneConstants.class);
    /**
     * One factory is shared by every decode call. An AutoBeanFactory implementation is produced by
     * GWT.create, which generates code for the methods declared on TimeZoneFactory, so a type the
     * codec must build has to be declared there.
     */
    private static TimeZoneFactory factory = GWT.create(TimeZoneFactory.class);

    /**
     * Tells the AutoBean generator which bean types to support. AutoBeanCodex.decode can build
     * TimeZone beans through this factory only because timeZone() is declared here.
     */
    public interface TimeZoneFactory extends AutoBeanFactory {

        /**
         * Creates an empty TimeZone bean. Its return type is what lets the codec resolve how to
         * create a TimeZone when decoding.
         */
        AutoBean<TimeZone> timeZone();
    }

    /**
     * Defines the shape of one decoded zone. Each getter and setter pair is one bean property,
     * named after the getter: id, transitions, names and stdOffset. The codec fills each property
     * from the JSON key with that name, and getAvailableTimeZones returns these views.
     */
    public interface TimeZone {

        /**
         * Zone identifier text as decoded from the JSON definition string.
         */
        String getId();

        /**
         * Writes into the backing bean, so the change shows through every reference to this proxy.
         */
        void setId(String id);

        /**
         * List property decoded from a JSON array, with Integer as the element type the codec
         * converts each value to.
         */
        List<Integer> getTransitions();

        /**
         * Replaces the whole list held by the bean rather than merging with the decoded values.
         */
        void setTransitions(List<Integer> transitions);

        /**
         * Name strings, kept in the order of the source JSON array.
         */
        List<String> getNames();

        void setNames(List<String> names);

        /**
         * Declared as double rather than int, so a fractional value in the JSON is kept as
         * decoded.
         */
        double getStdOffset();

        /**
         * Sets the value returned by getStdOffset on the same backing bean.
         */
        void setStdOffset(double stdOffset);
    }
}
