/*
 * Rewrites image and logo URLs that begin with a root-URL placeholder so they point at a root URL
 * supplied by the caller, and builds the relative image paths such URLs carry after the
 * placeholder. Each filter method changes the DTO or collection it receives in place and returns
 * that same instance. Every URL string goes through filterWithRootURL, which only acts on strings
 * starting with the placeholder. Nested image objects go through the ImageDto or ImageCore
 * overloads, which let null through, and nested VOD groups are handled recursively.
 */
package ru.elrinex.middleware.util.image;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import ru.elrinex.epgutils.xmltv.tag.channel.Icon;
import ru.elrinex.middleware.api.providerapi.dto.ProviderDto;
import ru.elrinex.middleware.services.search.export.dto.SearchContentDto;
import ru.elrinex.middleware.util.UrlTemplateEncoder;
import ru.elrinex.tms.api.core.ImageCore;
import ru.elrinex.tms.api.tvipapi.response.core.dto.ImageDto;
import ru.elrinex.tms.api.tvipapi.response.tv.dto.ChannelDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodCategoryDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDetailDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentDto;
import ru.elrinex.tms.api.tvipapi.response.vod.dto.VodContentGroupDto;

public class RootUrlFilterConverter {

    /**
     * Substituted only when a URL starts with it, but String.replace then swaps every occurrence
     * in that URL, not just the leading one.
     */
    public final static String ROOT_URL_TEMPLATE = "@@rootURL@@";
    /**
     * Exposed through getRootProtocolTemplate; filterWithRootURL never substitutes it.
     */
    public final static String ROOT_PROTOCOL_TEMPLATE = "@@rootProtocol@@";
    /**
     * Arguments are file type, numeric image id and file name, e.g. ("jpg", 42, "a.jpg") gives
     * "/image/jpg/42/a.jpg".
     */
    public final static String IMAGE_RELATIVE_URL_TEMPLATE = "/image/%s/%d/%s";
    /**
     * The two middle %s slots sit directly after the id with no separator, e.g.
     * "/image/jpg/42<size><mode>/a.jpg", so those templates must carry their own delimiters.
     */
    public final static String IMAGE_RELATIVE_URL_TEMPLATE_EXTENDED = "/image/%s/%d%s%s/%s";

    public static String getRootUrlTemplate() {
        return ROOT_URL_TEMPLATE;
    }

    public static String getRootProtocolTemplate() {
        return ROOT_PROTOCOL_TEMPLATE;
    }

    /**
     * Defaults to the extended form, so callers get the size and mode placeholders unless they ask
     * otherwise.
     */
    public static String getRelativeImagePath(Integer imageId, String fileName, String fileType) {
        return getRelativeImagePath(imageId, fileName, fileType, true);
    }

    public static String getRelativeImagePath(Integer imageId, String fileName, String fileType, boolean templateAdded) {
        if (templateAdded) {
            // The UrlTemplateEncoder placeholders are left in the path unexpanded, for expansion
            // later.
            return String.format(IMAGE_RELATIVE_URL_TEMPLATE_EXTENDED, fileType, imageId, UrlTemplateEncoder.WIDTH_HEIGHT_TEMPLATE, UrlTemplateEncoder.CUSTOM_IMAGE_MODE_TEMPLATE, fileName);
        } else {
            return String.format(IMAGE_RELATIVE_URL_TEMPLATE, fileType, imageId, fileName);
        }
    }

    public static ChannelDto filterChannelDtoWithRootUrl(ChannelDto channelDto, String rootURL) {
        if (channelDto == null) {
            return null;
        }
        // Both the plain logo string and the logo image object are rewritten so the two stay
        // consistent.
        channelDto.logo = filterWithRootURL(channelDto.logo, rootURL);
        channelDto.logo_image = filterImageDtoWithRootURL(channelDto.logo_image, rootURL);
        return channelDto;
    }


    /**
     * Overload for the provider API channel type, which carries only a logo URL string.
     */
    public static ru.elrinex.middleware.api.providerapi.dto.ChannelDto filterChannelDtoWithRootUrl(ru.elrinex.middleware.api.providerapi.dto.ChannelDto channel, String rootURL) {
        if (channel == null) {
            return null;
        }
        channel.logo_url = filterWithRootURL(channel.logo_url, rootURL);
        return channel;
    }

    public static ProviderDto filterProviderDtoWithRootUrl(ProviderDto provider, String rootURL) {
        if (provider == null) {
            return null;
        }
        provider.logo_url = filterWithRootURL(provider.logo_url, rootURL);
        return provider;
    }

    public static Set<Icon> filterIconsWithRootUrl(Set<Icon> icons, String rootURL) {
        if (icons == null) {
            return null;
        }
        // Icons are updated through setSrc on the existing elements; the set itself is not
        // rebuilt.
        for (Icon icon : icons) {
            String src = icon.getSrc();
            if (src != null) {
                icon.setSrc(filterWithRootURL(src, rootURL));
            }
        }
        return icons;
    }

    public static List<VodContentDto> filterVodContentListWithRootUrl(List<VodContentDto> vodContentDtoList, String rootURL) {
        // Unlike the single-object filters, the list methods have no null guard, so a null list
        // throws NullPointerException.
        for (VodContentDto vodContentDto : vodContentDtoList) {
            vodContentDto.poster_path = filterWithRootURL(vodContentDto.poster_path, rootURL);
            vodContentDto.poster_image = filterImageDtoWithRootURL(vodContentDto.poster_image, rootURL);
            vodContentDto.background_poster_path = filterWithRootURL(vodContentDto.background_poster_path, rootURL);
            vodContentDto.background_poster_image = filterImageDtoWithRootURL(vodContentDto.background_poster_image, rootURL);
        }
        return vodContentDtoList;
    }

    public static List<VodCategoryDto> filterVodContentCategoryListWithRootUrl(List<VodCategoryDto> vodCategoryDtoList, String rootURL) {
        // Logo string and logo image are rewritten for every category.
        for (VodCategoryDto vodContentDto : vodCategoryDtoList) {
            vodContentDto.logo = filterWithRootURL(vodContentDto.logo, rootURL);
            vodContentDto.logo_image = filterImageDtoWithRootURL(vodContentDto.logo_image, rootURL);
        }
        return vodCategoryDtoList;
    }

    public static List<ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto> filterProviderDtoWithRootUrl(List<ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto> providerDtoList, String rootURL) {
        // Same pattern for the account API provider type, distinct from the provider API
        // ProviderDto above.
        for (ru.elrinex.tms.api.tvipapi.response.account.dto.ProviderDto providerDto : providerDtoList) {
            providerDto.logo = filterWithRootURL(providerDto.logo, rootURL);
            providerDto.logo_image = filterImageDtoWithRootURL(providerDto.logo_image, rootURL);
        }
        return providerDtoList;
    }


    public static VodContentDetailDto filterVodContentDetailWithRootUrl(VodContentDetailDto vodContentDetailDto, String rootURL) {
        // No null check here: a null detail DTO throws NullPointerException on the first field
        // access.
        vodContentDetailDto.poster_path = filterWithRootURL(vodContentDetailDto.poster_path, rootURL);
        vodContentDetailDto.poster_image = filterImageDtoWithRootURL(vodContentDetailDto.poster_image, rootURL);
        vodContentDetailDto.background_poster_path = filterWithRootURL(vodContentDetailDto.background_poster_path, rootURL);
        vodContentDetailDto.background_poster_image = filterImageDtoWithRootURL(vodContentDetailDto.background_poster_image, rootURL);
        return vodContentDetailDto;
    }

    public static VodContentGroupDto filterVodContentGroupDtoWithRootUrl(VodContentGroupDto vodContentGroupDto, String rootURL) {
        vodContentGroupDto.poster_path = filterWithRootURL(vodContentGroupDto.poster_path, rootURL);
        vodContentGroupDto.poster_image = filterImageDtoWithRootURL(vodContentGroupDto.poster_image, rootURL);
        // Recurses into each child and replaces children with a new list; recursion stops at
        // groups whose children list is empty, while a null children list throws.
        vodContentGroupDto.children = vodContentGroupDto.children.stream().map(child -> {
            return filterVodContentGroupDtoWithRootUrl(child, rootURL);
        }).collect(Collectors.toList());
        return vodContentGroupDto;
    }

    public static SearchContentDto filterSearchContentWithRootURL(SearchContentDto searchContent, String rootURL) {
        // Each string/image pair is rewritten together so URL and image object agree.
        searchContent.setImageUrl(filterWithRootURL(searchContent.getImageUrl(), rootURL));
        searchContent.setImage(filterImageDtoWithRootURL(searchContent.getImage(), rootURL));
        searchContent.setBackgroundScreenShot(filterWithRootURL(searchContent.getBackgroundScreenShot(), rootURL));
        searchContent.setBackgroundScreenShotImage(filterImageDtoWithRootURL(searchContent.getBackgroundScreenShotImage(), rootURL));
        return searchContent;
    }


    /**
     * The same for a search index document, which the device search answers with.
     */
    public static <T extends ru.elrinex.middleware.api.tvipapi.response.search.dto.SearchContentDto> T filterSearchContentWithRootURL(T searchContent, String rootURL) {
        // The generic return type hands back the caller's own subtype without a cast.
        searchContent.setImageUrl(filterWithRootURL(searchContent.getImageUrl(), rootURL));
        searchContent.setBackgroundScreenshot(filterWithRootURL(searchContent.getBackgroundScreenshot(), rootURL));
        // These images are a different ImageDto type with a public url field, so they are
        // rewritten directly; Arrays.asList accepts null elements, hence the check below.
        for (ru.elrinex.middleware.api.tvipapi.response.core.dto.ImageDto image : Arrays.asList(searchContent.getImage(), searchContent.getBackgroundScreenshotImage())) {
            if (image != null) {
                image.url = filterWithRootURL(image.url, rootURL);
            }
        }
        return searchContent;
    }

    public static ImageDto filterImageDtoWithRootURL(ImageDto imageDto, String rootURL) {
        // A missing image stays null instead of failing.
        if (imageDto == null) return null;
        imageDto.setUrl(filterWithRootURL(imageDto.getUrl(), rootURL));
        return imageDto;
    }

    private static ImageCore filterImageDtoWithRootURL(ImageCore imageDto, String rootURL) {
        // Same as the public overload, for the ImageCore type.
        if (imageDto == null) return null;
        imageDto.setUrl(filterWithRootURL(imageDto.getUrl(), rootURL));
        return imageDto;
    }

    public static String filterWithRootURL(String urlTemplate, String rootURL) {
        if (hasRootUrlTemplate(urlTemplate)) {
            return urlTemplate.replace(ROOT_URL_TEMPLATE, rootURL);
        }
        return urlTemplate;
    }

    private static boolean hasRootUrlTemplate(String urlTemplate) {
        // Null-safe check; the placeholder must open the string to count.
        return urlTemplate != null && urlTemplate.startsWith(ROOT_URL_TEMPLATE);
    }
}
