-- Devices per device type, of the provider (all devices when :providerId is null).
SELECT t.id AS device_type_id,
       t.device_type,
       t.name,
       count(*) AS device_count
FROM device d
         LEFT JOIN device_type t ON t.id = d.device_type_id
WHERE CAST(:providerId AS integer) IS NULL OR d.provider_id = :providerId
GROUP BY t.id, t.device_type, t.name
ORDER BY device_count DESC, t.id
