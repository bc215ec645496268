% [x,y,z]=sph2cart(az,el,r): Cartesian coordinates of the point of azimuth az, elevation el
% (radians) and radius r, as cart2sph gives them. Element by element.
function [x,y,z]=sph2cart(az,el,r)
  x=r.*cos(el).*cos(az);
  y=r.*cos(el).*sin(az);
  z=r.*sin(el);
end
