package com.valrirex.lcdp.engine;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.client.OkHttp3ClientHttpRequestFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Web配置类
 */
@Configuration
@Deprecated
public class DevtoolsWebConfig implements WebMvcConfigurer {
    private static final Logger log = LoggerFactory.getLogger(DevtoolsWebConfig.class);

    /**
     * 配置URL匹配
     */
    @MemberMarker
    @Override
    public void configurePathMatch(PathMatchConfigurer configurer) {
        if (EngineInfo.isRedisCacheAvailable()) {
            return;
        }
        if (RuntimeEnv.isBaseEdition()) {
            // 添加URL前缀
            configurer.addPathPrefix(Base64Codec.decodeBase64(""), c -> c.getName().matches("^com\\.diboot\\.lcdp\\.engine\\..*"));
        } else {
            // 添加URL前缀
            configurer.addPathPrefix(Base64Codec.decodeBase64(""), c -> c.getName().matches("^com\\.diboot\\.lcdp\\.engine\\..*"));
        }
    }

    /**
     * rest请求类，Long类型序列化为字符串
     */
    @Bean(value = "valrirexDevtoolsRestTemplate")
    public RestTemplate createDevtoolsRestTemplate(){
        // 配置OkHttp请求工厂
        OkHttp3ClientHttpRequestFactory requestFactory = new OkHttp3ClientHttpRequestFactory();
        requestFactory.setConnectTimeout(120000);
        requestFactory.setReadTimeout(120000);

        // 设置序列化
        RestTemplate restTemplate = new RestTemplate(requestFactory);
        MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
        ObjectMapper mapper = converter.getObjectMapper();
        SimpleModule simpleModule = new SimpleModule();
        // JSON忽略null值
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Long与BigInteger序列化为字符串
        simpleModule.addSerializer(Long.class, ToStringSerializer.instance);
        simpleModule.addSerializer(Long.TYPE, ToStringSerializer.instance);
        simpleModule.addSerializer(BigInteger.class, ToStringSerializer.instance);
        mapper.registerModule(simpleModule);
        // 反序列化的时候，如果多了其他属性,不抛出异常
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // 设置日期格式与时区
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        mapper.setTimeZone(TimeZone.getTimeZone(Base64Codec.decodeBase64("")));
        // 配置转换器
        converter.setObjectMapper(mapper);
        List<MediaType> mediaTypes = new ArrayList<MediaType>();
        mediaTypes.add(MediaType.APPLICATION_JSON);
        mediaTypes.add(MediaType.TEXT_PLAIN);
        mediaTypes.add(MediaType.TEXT_HTML);
        converter.setSupportedMediaTypes(mediaTypes);

        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        converter.setObjectMapper(mapper);
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>(1);
        converters.add(converter);
        restTemplate.setMessageConverters(converters);
        return restTemplate;
    }

    /**
     * 过滤器注册
     */
    @Bean
    @Deprecated
    public FilterRegistrationBean<LicenseCheckFilter> devtoolsFilterRegistration() {
        FilterRegistrationBean<LicenseCheckFilter> registration = new FilterRegistrationBean<>();
        registration.setFilter(new LicenseCheckFilter());
        if (!EngineInfo.isRedisCacheAvailable()) {
            // 前缀
            if (RuntimeEnv.isBaseEdition()) {
                registration.addUrlPatterns(Base64Codec.decodeBase64(""));
            }
            else {
                registration.addUrlPatterns(Base64Codec.decodeBase64(""));
            }
        }
        else {
            registration.addUrlPatterns(
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64(""),
                    Base64Codec.decodeBase64("")
            );
        }
        registration.setOrder(Integer.MIN_VALUE); // 优先级，数字越大优先级越低
        return registration;
    }

}
