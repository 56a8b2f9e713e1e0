-- Viewing sessions per channel that overlap [:dateStart, :dateEnd), of the provider's devices
-- (all devices when :providerId is null), of the channels :channelIds (all when null).
SELECT c.id AS channel_id,
       c.display_name AS channel_name,
       count(*) AS view_count,
       count(DISTINCT s.device_id) AS device_count,
       CAST(coalesce(sum(extract(EPOCH FROM coalesce(s.session_end, s.date_end) - coalesce(s.session_start, s.date_start))), 0) AS bigint) AS view_seconds
FROM device_stat_channel s
         JOIN channel c ON c.id = s.channel_id
         JOIN device d ON d.id = s.device_id
WHERE (CAST(:providerId AS integer) IS NULL OR d.provider_id = :providerId)
  AND (s.channel_id IN (:channelIds) OR COALESCE(:channelIds) IS NULL)
  AND coalesce(s.session_start, s.date_start) < :dateEnd
  AND coalesce(s.session_end, s.date_end, s.session_start, s.date_start) >= :dateStart
GROUP BY c.id, c.display_name
ORDER BY view_count DESC, c.id
